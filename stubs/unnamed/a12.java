// Stand-in for androidx.core's ContentInfoCompat.BuilderCompat (minified a12): o sets the clip.
package unnamed;

import android.content.ClipData;

public interface a12 {
    void o(ClipData clip);

    e12 build();
}
