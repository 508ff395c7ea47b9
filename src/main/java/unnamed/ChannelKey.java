/*
 * Two-part string key, a namespace and a name, with value equality and a colon-joined text form.
 */
package unnamed;

public final class ChannelKey extends CompositeKey {
    public final String namespace;
    public final String name;

    public ChannelKey(String str, String str2) {
        super();
        this.namespace = str;
        this.name = str2;
    }

    /**
     * Joins with a colon: ("a", "b") gives "a:b".
     */
    @Override  // unnamed.CompositeKey
    public final String toKey() {
        return this.namespace + ':' + this.name;
    }

    /**
     * Needs both parts non-null; ("a", "b") hashes to 97 * 31 + 98 = 3105.
     */
    @Override
    public final int hashCode() {
        return (this.namespace.hashCode() * 31) + this.name.hashCode();
    }

    /**
     * Compares both parts null-safely, so keys holding nulls still compare.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChannelKey)) {
            return false;
        }
        if (!StringUtils.equalsNullSafe(this.namespace, ((ChannelKey)obj).namespace)) {
            return false;
        }
        return StringUtils.equalsNullSafe(this.name, ((ChannelKey)obj).name);
    }
}
