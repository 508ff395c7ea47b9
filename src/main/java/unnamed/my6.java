package unnamed;

public interface my6 {
}
