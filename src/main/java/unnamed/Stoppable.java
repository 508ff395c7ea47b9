/*
 * Declares one no-argument stop call for implementers.
 */
package unnamed;

public interface Stoppable {
    void stop();
}
