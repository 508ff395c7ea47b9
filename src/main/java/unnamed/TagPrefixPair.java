/*
 * Holds two untyped values as an immutable pair, first and second.
 */
package unnamed;

public final class TagPrefixPair {
    public final Object first;
    public final Object second;

    public TagPrefixPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
