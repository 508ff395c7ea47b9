/*
 * Holds one int, kind, which toString prints; for example, kind 3 gives NodeAccessor(3).
 */
package unnamed;

public final class NodeAccessor {
    public final int kind;

    public NodeAccessor(int kind) {
        this.kind = kind;
    }

    @Override
    public String toString() {
        return "NodeAccessor(" + this.kind + ")";
    }
}
