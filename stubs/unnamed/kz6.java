// media3's MimeTypes under its minified name (kz6): a hands on to MimeTypes.allSamplesAreSyncSamples.
package unnamed;

import androidx.media3.common.MimeTypes;

public final class kz6 {
    public static boolean a(String mimeType, String codecs) {
        return MimeTypes.allSamplesAreSyncSamples(mimeType, codecs);
    }
}
