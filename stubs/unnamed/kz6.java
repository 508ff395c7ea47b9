// Stand-in for media3's MimeTypes (minified kz6): a tells whether every sample of a format is a
// sync sample, as for audio and text, whose samples decode on their own.
package unnamed;

public final class kz6 {
    public static boolean a(String mimeType, String codecs) {
        return mimeType != null && (mimeType.startsWith("audio/") || mimeType.startsWith("text/"));
    }
}
