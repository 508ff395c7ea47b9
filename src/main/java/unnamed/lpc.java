/*
 * Declares an empty abstract class with no members for subclasses.
 */
package unnamed;

public abstract class lpc {
}
