/*
 * Single-method callback turning any object into an int.
 */
package unnamed;

public interface ValueMapper {
  int map(Object value);
}
