/*
 * Builds nested descriptor levels through four static factories. Each factory fixes the kind and
 * takes the key either from an owner class's simple name (field, property) or from an int
 * (indexed, sequenced). register appends a level to one static list shared across the process.
 * toString prints a level with its inner level inside it, as kind(key, inner).
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A nested descriptor level: its kind, its key (a class's simple name or a position) and the level inside it. */
public final class ReflectionRegistry {
    /**
     * A plain ArrayList with no locking; it keeps entries in registration order and keeps
     * duplicates.
     */
    public static final List<ReflectionRegistry> registered = new ArrayList<>();

    public final String kind;
    public final Object key;
    public final Object inner;

    private ReflectionRegistry(String kind, Object key, Object inner) {
        this.kind = kind;
        this.key = key;
        this.inner = inner;
    }

    public static ReflectionRegistry field(Class<?> owner, Object inner) {
        return new ReflectionRegistry("field", owner.getSimpleName(), inner);
    }

    public static ReflectionRegistry property(Class<?> owner, Object inner) {
        return new ReflectionRegistry("property", owner.getSimpleName(), inner);
    }

    public static ReflectionRegistry indexed(Object inner, int index) {
        return new ReflectionRegistry("indexed", index, inner);
    }

    public static ReflectionRegistry sequenced(Object inner, int order) {
        return new ReflectionRegistry("sequenced", order, inner);
    }

    public static void register(ReflectionRegistry descriptor) {
        registered.add(descriptor);
    }

    @Override
    public String toString() {
        return this.kind + "(" + this.key + ", " + this.inner + ")";
    }
}
