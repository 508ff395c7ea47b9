package unnamed;

/**
 * A text item handed to a text owner.
 */
public final class TextItem {
    public final CharSequence text;

    public TextItem(CharSequence text) {
        this.text = text;
    }
}
