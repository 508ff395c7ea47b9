// Stand-in for androidx.core's ContentInfoCompat builder before API 31 (minified b12): clip y,
// source X, flags Y, link URI Z and extras n0, built through the served ContentInfoCompat.Builder.
package unnamed;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.view.ContentInfoCompat;

public final class b12 implements a12 {
    public ClipData y;
    public int X;
    public int Y;
    public Uri Z;
    public Bundle n0;

    @Override
    public void o(ClipData clip) {
        this.y = clip;
    }

    @Override
    public e12 build() {
        return new e12(new ContentInfoCompat.Builder(this.y, this.X).setFlags(this.Y).setLinkUri(this.Z).setExtras(this.n0).build());
    }
}
