/*
 * Declares an empty interface; it asks nothing of its implementers.
 */
package unnamed;

public interface rp {
}
