/*
 * Declares an empty interface; implementers take on no methods at all.
 */
package unnamed;

public interface c5b {
}
