/*
 * Abstract base extending lpc and implementing jvc, with a protected ConnectionState for
 * subclasses.
 */
package unnamed;

public abstract class ConnectionStateBase extends lpc implements jvc {
    protected ConnectionState connectionState;
}
