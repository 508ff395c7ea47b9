// Stand-in for androidx.core's ContentInfoCompat.buildClipData (minified e12.a), which the served
// ContentInfoCompat keeps package-private: builds a clip of the items under a copy of the description.
package unnamed;

import android.content.ClipData;
import android.content.ClipDescription;
import java.util.List;

public final class e12 {
    public static ClipData a(ClipDescription description, List<ClipData.Item> items) {
        ClipData clip = new ClipData(new ClipDescription(description), items.get(0));
        for (int i = 1; i < items.size(); i++) {
            clip.addItem(items.get(i));
        }
        return clip;
    }
}
