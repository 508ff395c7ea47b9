package unnamed;

public interface bp {
}
