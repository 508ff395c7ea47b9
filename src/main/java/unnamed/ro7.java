package unnamed;

public interface ro7 {
}
