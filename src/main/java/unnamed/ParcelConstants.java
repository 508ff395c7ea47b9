/*
 * Holds one int constant, DEFAULT, whose value is 0.
 */
package unnamed;

public final class ParcelConstants {
    public static final int DEFAULT = 0;
}
