/*
 * An interface with one method, isOpen, which answers yes or no.
 */
package unnamed;

public interface Gate {
    boolean isOpen();
}
