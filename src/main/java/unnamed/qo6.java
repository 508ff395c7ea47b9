package unnamed;

public final class qo6 {
}
