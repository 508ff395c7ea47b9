package unnamed;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * mode selects the action. When disabled, it returns false without acting.
 */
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
        boolean b2 = true;
        int mode = this.mode;
        final boolean enabled = this.enabled;
        final TextOwner yoa = this.owner;
        switch (mode) {
            case 0: {
                // Text is forwarded only for text items. filling is set and a FinishFillTask launched even
                // when there is no text.
                final AutofillItem hi = (AutofillItem)o;
                if (!enabled) {
                    b2 = false;
                } else {
                    CharSequence textValue;
                    if (hi.value.isText()) {
                        textValue = hi.value.getTextValue();
                    } else {
                        textValue = null;
                    }
                    if (textValue != null) {
                        yoa.text.set(textValue);
                    }
                    yoa.filling.setValue(Boolean.TRUE);
                    BuildersKt.launch(yoa.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FinishFillTask(yoa, null, 3));
                }
                return b2;
            }
            case 1: {
                final TextItem er = (TextItem)o;
                if (!enabled) {
                    b2 = false;
                } else {
                    // mode 1 passes the TextItem straight to text.set.
                    yoa.text.set(er);
                }
                return b2;
            }
            default: {
                final TextItem er = (TextItem)o;
                if (!enabled) {
                    b2 = false;
                } else {
                    // Any other mode passes the item to TextBuffer.append with fixed arguments.
                    TextBuffer.append(yoa.text, er, false, false, 28);
                }
                return b2;
            }
        }
    }
}
