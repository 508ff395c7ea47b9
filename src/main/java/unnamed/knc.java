package unnamed;

public interface knc {
}
