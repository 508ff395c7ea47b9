/*
 * Declares one no-argument flush call for implementers.
 */
package unnamed;

public interface Sink {
    void flush();
}
