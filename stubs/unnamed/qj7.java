// Stand-in for androidx.core's OnReceiveContentListener (minified qj7): a returns what it didn't use.
package unnamed;

import android.view.View;

public interface qj7 {
    e12 a(View view, e12 payload);
}
