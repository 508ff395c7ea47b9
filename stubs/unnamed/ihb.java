// Stand-in for media3's Util (minified ihb): k constrains a value to min..max.
package unnamed;

public final class ihb {
    public static long k(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }
}
