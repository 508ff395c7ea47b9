/*
 * Handles content inserted into a view. Items carrying URIs are split from the rest, and each
 * image URI is copied into a new cache file, measured and checked for transparency. Through bridge
 * it then sends an onPicture event with the file URI, content type, size, dimensions, transparency
 * and viewTag. The non-URI remainder is returned for the caller's default handling, or null when
 * every item had a URI. URI items whose type is not an image are neither reported nor returned.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Pair;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

import kotlin.collections.MapsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.io.ConstantsKt;
import kotlin.text.StringsKt;

public final class ImageContentReceiver implements OnReceiveContentListener {
    public final to5 bridge;
    /**
     * Copied into every event map under the key viewTag.
     */
    public final int viewTag;

    public ImageContentReceiver(to5 bridge, int viewTag) {
        this.bridge = bridge;
        this.viewTag = viewTag;
    }

    @Override
    public final ContentInfoCompat onReceiveContent(View view, ContentInfoCompat payload) {
        ClipData clip = payload.getClip();
        // Splits the payload into the part with URIs and the remaining part.
        Pair<ContentInfoCompat, ContentInfoCompat> pair;
        // A single item needs no split: the whole payload goes to the URI side or to the
        // remainder, depending on that item.
        if (clip.getItemCount() == 1) {
            boolean hasUri = clip.getItemAt(0).getUri() != null;
            pair = Pair.create(hasUri ? payload : null, hasUri ? null : payload);
        } else {
            ArrayList<ClipData.Item> uriItems = null;
            ArrayList<ClipData.Item> otherItems = null;
            // Lists are created only on first use, so a null list means no item of that kind; an
            // empty clip leaves both null, and the whole payload is returned.
            for (int i = 0; i < clip.getItemCount(); i++) {
                ClipData.Item item = clip.getItemAt(i);
                if (item.getUri() != null) {
                    if (uriItems == null) {
                        uriItems = new ArrayList<>();
                    }
                    uriItems.add(item);
                } else {
                    if (otherItems == null) {
                        otherItems = new ArrayList<>();
                    }
                    otherItems.add(item);
                }
            }
            Pair<ClipData, ClipData> split;
            // When every item falls on one side, the original clip is kept rather than rebuilt.
            if (uriItems == null) {
                split = Pair.create(null, clip);
            } else if (otherItems == null) {
                split = Pair.create(clip, null);
            } else {
                split = Pair.create(e12.a(clip.getDescription(), uriItems), e12.a(clip.getDescription(), otherItems));
            }
            if (split.first == null) {
                pair = Pair.create(null, payload);
            } else if (split.second == null) {
                pair = Pair.create(payload, null);
            } else {
                // The builder copies the payload's metadata, so both halves differ only in items.
                ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(payload);
                builder.setClip(split.first);
                ContentInfoCompat first = builder.build();
                ContentInfoCompat.Builder builder2 = new ContentInfoCompat.Builder(payload);
                builder2.setClip(split.second);
                pair = Pair.create(first, builder2.build());
            }
        }
        ContentInfoCompat contentInfo = pair.first;
        // Nothing is reported when no item had a URI.
        if (contentInfo != null) {
            Context context = view.getContext();
            ClipData received = contentInfo.getClip();
            int count = received.getItemCount();
            for (int i = 0; i < count; i++) {
                Uri uri = received.getItemAt(i).getUri();
                if (uri != null) {
                    // The resolver's type wins and the clip description's first MIME type is the
                    // fallback; an item with neither is skipped.
                    String contentType = context.getContentResolver().getType(uri);
                    if (contentType == null) {
                        contentType = received.getDescription().getMimeType(0);
                        if (contentType == null) {
                            continue;
                        }
                    }
                    // The prefix match is case-sensitive, so only types starting with lower-case
                    // image/ are copied.
                    if (StringsKt.startsWith(contentType, "image/", false)) {
                        // Copies the image into the cache directory; null when that fails.
                        File file;
                        try {
                            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType);
                            if (extension == null) {
                                extension = "img";
                            }
                            // A random UUID gives each copy a distinct name, so repeated pastes
                            // don't overwrite earlier files.
                            file = new File(context.getCacheDir(), "keyboard-" + UUID.randomUUID() + "." + extension);
                            InputStream inputStream = context.getContentResolver().openInputStream(uri);
                            Long copied = null;
                            // A null stream leaves copied null, so no file is written and file
                            // becomes null.
                            if (inputStream != null) {
                                try {
                                    FileOutputStream outputStream = new FileOutputStream(file);
                                    try {
                                        copied = ByteStreamsKt.copyTo(inputStream, outputStream, ConstantsKt.DEFAULT_BUFFER_SIZE);
                                    } catch (Throwable t) {
                                        // The stream goes to closeFinally with the error before it
                                        // is rethrown. Exceptions end in the outer catch, while
                                        // Errors leave the method.
                                        CloseableKt.closeFinally(outputStream, t);
                                        throw t;
                                    }
                                    outputStream.close();
                                } catch (Throwable t) {
                                    CloseableKt.closeFinally(inputStream, t);
                                    throw t;
                                }
                                inputStream.close();
                            }
                            if (copied == null) {
                                file = null;
                            }
                        } catch (Exception exn) {
                            file = null;
                        }
                        if (file != null) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // The first decode reads only the header; when the file can't be
                            // decoded the sizes stay non-positive, giving null width and height.
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(file.getPath(), options);
                            int actualWidth = options.outWidth;
                            Integer width = actualWidth > 0 ? Integer.valueOf(actualWidth) : null;
                            int actualHeight = options.outHeight;
                            Integer height = actualHeight > 0 ? Integer.valueOf(actualHeight) : null;
                            boolean hasAlpha = false;
                            // GIFs and images without a known size skip the transparency check and
                            // report transparent as false.
                            if (!contentType.equals("image/gif") && width != null && height != null) {
                                int sampleSize = 1;
                                int max = Math.max(width.intValue(), height.intValue());
                                // sampleSize doubles while the longer side stays at least 64 after
                                // the next halving: 1000 pixels gives 2, 4, 8, then stops because
                                // 1000/16 is 62, so decoding happens near 125 pixels.
                                while (max / (sampleSize * 2) >= 64) {
                                    sampleSize *= 2;
                                }
                                String fileName = file.getPath();
                                BitmapFactory.Options options1 = new BitmapFactory.Options();
                                options1.inSampleSize = sampleSize;
                                Bitmap bitmap = BitmapFactory.decodeFile(fileName, options1);
                                // Only bitmaps that may carry alpha are scanned; the first pixel
                                // with alpha below 250 marks the image transparent and ends the
                                // scan.
                                if (bitmap != null && bitmap.hasAlpha()) {
                                    int pixelCount = bitmap.getHeight() * bitmap.getWidth();
                                    int[] pixels = new int[pixelCount];
                                    bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                                    for (int j = 0; j < pixelCount; j++) {
                                        // The unsigned shift by 24 takes the top byte of the ARGB
                                        // pixel, which is its alpha.
                                        if (pixels[j] >>> 24 < 250) {
                                            hasAlpha = true;
                                            break;
                                        }
                                    }
                                }
                                if (bitmap != null) {
                                    // The sampled bitmap is recycled at once because only the
                                    // transparency flag is kept.
                                    bitmap.recycle();
                                }
                            }
                            // size is the file length as a double; width and height may be null.
                            Map paramMap = MapsKt.mapOf(
                                    new kotlin.Pair<>("uri", Uri.fromFile(file).toString()),
                                    new kotlin.Pair<>("contentType", contentType),
                                    new kotlin.Pair<>("size", (double) file.length()),
                                    new kotlin.Pair<>("width", width),
                                    new kotlin.Pair<>("height", height),
                                    new kotlin.Pair<>("transparent", hasAlpha));
                            paramMap = MapsKt.plus(paramMap, new kotlin.Pair<>("viewTag", this.viewTag));
                            this.bridge.sendEvent("onPicture", paramMap);
                        }
                    }
                }
            }
        }
        // Returns the remainder for default handling: the non-URI items, or null when every item
        // had a URI.
        return pair.second;
    }
}
