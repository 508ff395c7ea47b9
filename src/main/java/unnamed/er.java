package unnamed;

/**
 * A text item handed to a text owner.
 */
public final class er {
    public final CharSequence a;

    public er(CharSequence a) {
        this.a = a;
    }
}
