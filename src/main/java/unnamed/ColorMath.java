/*
 * Two colors match only when their packed Long values are exactly equal.
 */
package unnamed;

public final class ColorMath {
    public static final int seed = 0;

    public static boolean sameColor(long a, long b) {
        return a == b;
    }
}
