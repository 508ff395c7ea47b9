/*
 * Declares one callback that takes an untyped result and returns nothing.
 */
package unnamed;

public interface ResultContinuation {
    void resumeWith(Object result);
}
