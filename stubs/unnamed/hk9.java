// Stand-in for media3's SeekParameters (minified hk9): a is the tolerance before, b after the position.
package unnamed;

public final class hk9 {
    public final long a;
    public final long b;

    public hk9(long a, long b) {
        this.a = a;
        this.b = b;
    }
}
