/*
 * Names two screen modes, DEFAULT and MAIN, in that ordinal order.
 */
package unnamed;

public enum ScreenMode {
    DEFAULT,
    MAIN;
}
