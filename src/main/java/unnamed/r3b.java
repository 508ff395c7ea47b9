package unnamed;

/**
 * A text owner's text: j replaces it, k adds an item at its end.
 */
public final class r3b {
    public final StringBuilder a = new StringBuilder();

    public final void j(CharSequence text) {
        this.a.setLength(0);
        this.a.append(text);
    }

    public final void j(er item) {
        this.j(item.a);
    }

    public static void k(r3b text, er item, boolean b, boolean c, int mask) {
        text.a.append(item.a);
    }
}
