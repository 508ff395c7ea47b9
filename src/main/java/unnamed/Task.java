/*
 * Requires subclasses to supply run and cancel, both taking and returning nothing.
 */
package unnamed;

public abstract class Task {
    public abstract void run();

    public abstract void cancel();
}
