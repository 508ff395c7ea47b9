// Stand-in for androidx.core's API 31 ContentInfoCompat builder (minified o7a): copies a payload
// through the served ContentInfoCompat.Builder.
package unnamed;

import android.content.ClipData;
import androidx.core.view.ContentInfoCompat;

public final class o7a implements a12 {
    private final ContentInfoCompat.Builder builder;

    public o7a(e12 payload) {
        this.builder = new ContentInfoCompat.Builder(payload.a.info);
    }

    @Override
    public void o(ClipData clip) {
        this.builder.setClip(clip);
    }

    @Override
    public e12 build() {
        return new e12(this.builder.build());
    }
}
