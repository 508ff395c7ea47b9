package unnamed;

/**
 * A text owner's text: j replaces it, k adds an item at its end.
 */
public final class TextBuffer {
    public final StringBuilder a = new StringBuilder();

    public final void j(CharSequence text) {
        this.a.setLength(0);
        this.a.append(text);
    }

    public final void j(TextItem item) {
        this.j(item.a);
    }

    public static void k(TextBuffer text, TextItem item, boolean b, boolean c, int mask) {
        text.a.append(item.a);
    }
}
