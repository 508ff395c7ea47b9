/*
 * Single-method interface that turns a BoundsSource and a Rect into a BoundsResult.
 */
package unnamed;

import android.graphics.Rect;

public interface BoundsResolver {
    BoundsResult resolve(BoundsSource source, Rect bounds);
}
