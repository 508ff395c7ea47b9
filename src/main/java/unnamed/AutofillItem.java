package unnamed;

import android.view.autofill.AutofillValue;

/**
 * An autofilled value handed to a text owner.
 */
public final class AutofillItem {
    public final AutofillValue value;

    public AutofillItem(AutofillValue value) {
        this.value = value;
    }
}
