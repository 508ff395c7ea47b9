package unnamed;

/**
 * A value packed into one long.
 */
public final class eb5 {
    public final long value;

    public eb5(long value) {
        this.value = value;
    }
}
