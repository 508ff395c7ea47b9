package unnamed;

public interface ol2 {
}
