/*
 * Map key that matches on the same target object by reference plus an equal index, ignoring the
 * target's own equals.
 */
package unnamed;

public final class IdentityKey {
    
    public final Object target;
    public final int index;
    
    public IdentityKey(final int index, final Object target) {
        super();
        this.target = target;
        this.index = index;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (!(o instanceof IdentityKey)) {
            return false;
        }
        final IdentityKey identityKey = (IdentityKey)o;
        return this.target == identityKey.target && this.index == identityKey.index;
    }
    
    @Override
    public final int hashCode() {
        // Equal keys share target and index, so their hashes match; overflow in the multiply only
        // wraps.
        return System.identityHashCode(this.target) * 65535 + this.index;
    }
    
}
