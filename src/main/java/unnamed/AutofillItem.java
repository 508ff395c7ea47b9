package unnamed;

import android.view.autofill.AutofillValue;

/**
 * An autofilled value handed to a text owner.
 */
public final class AutofillItem {
    public final AutofillValue a;

    public AutofillItem(AutofillValue a) {
        this.a = a;
    }
}
