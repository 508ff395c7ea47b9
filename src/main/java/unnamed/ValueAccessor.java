/*
 * Holds one int kind and prints it as ValueAccessor(kind), for example ValueAccessor(3).
 */
package unnamed;

public final class ValueAccessor {
    public final int kind;

    public ValueAccessor(int kind) {
        this.kind = kind;
    }

    @Override
    public String toString() {
        return "ValueAccessor(" + this.kind + ")";
    }
}
