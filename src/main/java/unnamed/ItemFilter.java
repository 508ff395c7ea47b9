/*
 * A one-argument function whose action depends on mode. Mode 0 applies an AutofillItem to owner,
 * mode 1 sets owner's text from a TextItem, and any other mode appends a TextItem to owner's text.
 * When enabled is false nothing happens in any mode. The result is a boxed Boolean telling whether
 * it acted.
 */
package unnamed;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ItemFilter implements Function1 {

    public final int mode;
    public final boolean enabled;
    public final TextOwner owner;

    public ItemFilter(final boolean enabled, final TextOwner owner, final int mode) {
        super();
        this.mode = mode;
        this.enabled = enabled;
        this.owner = owner;
    }

    @Override
    public final Object invoke(final Object o) {
        boolean acted = true;
        // The argument is cast according to mode, so passing the wrong item type throws
        // ClassCastException.
        switch (mode) {
            case 0: {
                // Text is forwarded only for text items. filling is set and a FinishFillTask launched even
                // when there is no text.
                final AutofillItem fill = (AutofillItem)o;
                // A disabled filter returns false without touching owner.
                if (!enabled) {
                    acted = false;
                } else {
                    CharSequence textValue;
                    if (fill.value.isText()) {
                        textValue = fill.value.getTextValue();
                    } else {
                        textValue = null;
                    }
                    if (textValue != null) {
                        owner.text.set(textValue);
                    }
                    // filling is set to true before FinishFillTask is launched on owner's scope,
                    // with an empty extra context and default start.
                    owner.filling.setValue(Boolean.TRUE);
                    BuildersKt.launch(owner.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FinishFillTask(owner, null, 3));
                }
                return acted;
            }
            case 1: {
                final TextItem item = (TextItem)o;
                if (!enabled) {
                    acted = false;
                } else {
                    // mode 1 passes the TextItem straight to text.set.
                    owner.text.set(item);
                }
                return acted;
            }
            default: {
                final TextItem item = (TextItem)o;
                if (!enabled) {
                    acted = false;
                } else {
                    // Any other mode passes the item to TextBuffer.append with fixed arguments.
                    TextBuffer.append(owner.text, item, false, false, 28);
                }
                return acted;
            }
        }
    }
}
