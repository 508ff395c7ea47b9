/*
 * One hash step: it adds the color's Long hash, then multiplies. Int overflow wraps around
 * silently.
 */
package unnamed;

public final class ColorHashUtils {
    public static int combine(int hash, int multiplier, long color) {
        return (hash + Long.hashCode(color)) * multiplier;
    }
}
