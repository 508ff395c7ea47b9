// Stand-in for androidx.core's ContentInfoCompat (minified e12): wraps the served ContentInfoCompat;
// a(description, items) builds a clip of the items.
package unnamed;

import android.content.ClipData;
import android.content.ClipDescription;
import androidx.core.view.ContentInfoCompat;
import java.util.List;

public final class e12 {
    public final d12 a;

    public e12(ContentInfoCompat info) {
        this.a = new d12(info);
    }

    public static ClipData a(ClipDescription description, List<ClipData.Item> items) {
        ClipData clip = new ClipData(new ClipDescription(description), items.get(0));
        for (int i = 1; i < items.size(); i++) {
            clip.addItem(items.get(i));
        }
        return clip;
    }
}
