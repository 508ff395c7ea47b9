package unnamed;

/**
 * A text owner's text: set replaces it, append adds an item at its end.
 */
public final class TextBuffer {
    public final StringBuilder builder = new StringBuilder();

    public final void set(CharSequence text) {
        this.builder.setLength(0);
        this.builder.append(text);
    }

    public final void set(TextItem item) {
        this.set(item.text);
    }

    public static void append(TextBuffer text, TextItem item, boolean b, boolean c, int mask) {
        text.builder.append(item.text);
    }
}
