package unnamed;

import android.view.autofill.AutofillValue;

/**
 * An autofilled value handed to a text owner.
 */
public final class hi {
    public final AutofillValue a;

    public hi(AutofillValue a) {
        this.a = a;
    }
}
