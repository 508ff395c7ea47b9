// Stand-in for androidx.core's ContentInfoCompat.Compat (minified d12): reads the served
// ContentInfoCompat's clip (f), source (e), flags (p), link URI (d) and extras.
package unnamed;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.view.ContentInfoCompat;

public final class d12 {
    public final ContentInfoCompat info;

    public d12(ContentInfoCompat info) {
        this.info = info;
    }

    public ClipData f() {
        return this.info.getClip();
    }

    public int e() {
        return this.info.getSource();
    }

    public int p() {
        return this.info.getFlags();
    }

    public Uri d() {
        return this.info.getLinkUri();
    }

    public Bundle getExtras() {
        return this.info.getExtras();
    }
}
