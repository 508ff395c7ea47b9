/*
 * A base class whose subclasses each turn themselves into a String key.
 */
package unnamed;

public abstract class CompositeKey {
    public abstract String toKey();
}
