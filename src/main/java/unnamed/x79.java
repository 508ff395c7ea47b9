package unnamed;

public interface x79 {
}
