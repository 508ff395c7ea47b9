package unnamed;

public interface ro {
}
