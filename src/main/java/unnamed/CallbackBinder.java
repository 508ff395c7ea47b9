/*
 * A Binder subclass that adds no members of its own to Binder.
 */
package unnamed;

import android.os.Binder;

public class CallbackBinder extends Binder {
}
