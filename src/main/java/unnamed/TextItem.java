package unnamed;

/**
 * A text item handed to a text owner.
 */
public final class TextItem {
    public final CharSequence a;

    public TextItem(CharSequence a) {
        this.a = a;
    }
}
