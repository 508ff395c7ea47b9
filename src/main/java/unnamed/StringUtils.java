/*
 * Compares two objects for equality, treating two nulls as equal.
 */
package unnamed;

public final class StringUtils {
    public static boolean equalsNullSafe(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
