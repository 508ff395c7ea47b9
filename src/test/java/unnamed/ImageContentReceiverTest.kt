/*
 * Feeds clipboard payloads to an ImageContentReceiver and checks both what it hands back and what
 * it reports. The receiver is built with a sink that appends each (name, body) pair to `events`,
 * and with view tag 7, which comes back as "viewTag" in every report. Helpers write real files
 * into filesDir and wrap their file URIs as clip items, and `payload` wraps them in a clipboard
 * ContentInfoCompat. Because the shadow makes hasAlpha true for every bitmap, the opaque PNG's
 * expected "transparent" false shows that the flag is not taken from hasAlpha alone.
 */
package unnamed

import android.content.ClipData
import android.content.ClipDescription
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.core.view.ContentInfoCompat
import java.io.File
import java.io.OutputStream
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLegacyBitmap

/** Android decodes an RGBA PNG to a bitmap with alpha; Robolectric's legacy decoder doesn't say so. */
@Implements(Bitmap::class)
class DecodedAlphaBitmap : ShadowLegacyBitmap() {
  /**
   * Every bitmap answers true here, whatever it was decoded from.
   */
  @Implementation
  public override fun hasAlpha() = true
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DecodedAlphaBitmap::class])
class ImageContentReceiverTest {
  private val context = RuntimeEnvironment.getApplication()
  private val events = mutableListOf<Pair<String, Map<*, *>>>()
  /**
   * The lambda receives the event name and its map body, and each report is appended to `events`
   * in order.
   */
  private val receiver = ImageContentReceiver({ name, body -> events += name to body }, 7)

  private fun file(name: String, write: (OutputStream) -> Unit) =
    ClipData.Item(Uri.fromFile(File(context.filesDir, name).also { f -> f.outputStream().use(write) }))

  private fun png(name: String, color: Int) = file(name) {
    // A 200×100 bitmap filled with a single colour; its alpha byte decides whether the image
    // counts as transparent.
    Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it)
  }

  private fun receive(payload: ContentInfoCompat) = receiver.onReceiveContent(View(context), payload)

  private fun payload(type: String, vararg items: ClipData.Item): ContentInfoCompat {
    // ClipData takes its first item in the constructor and the rest via addItem, under one MIME
    // type for the whole clip; with no items, items[0] throws.
    val clip = ClipData(ClipDescription("", arrayOf(type)), items[0]).apply { items.drop(1).forEach(::addItem) }
    return ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_CLIPBOARD).build()
  }

  @Test
  fun imagesAreCopiedToTheCacheAndReportedAndTheRestHandedBack() {
    // The items are an opaque red PNG, a plain text item, and a red PNG with alpha 0x80; only the
    // text item should come back.
    val rest = receive(payload("image/png", png("opaque.png", 0xFFFF0000.toInt()), ClipData.Item("text"), png("clear.png", 0x80FF0000.toInt())))!!.clip
    assertEquals(listOf("text"), (0 until rest.itemCount).map { rest.getItemAt(it).text })
    // Reports come in item order: the opaque image false, the half-transparent one true.
    assertEquals(listOf(false, true), events.map { it.second["transparent"] })
    val (name, body) = events[0]
    // The reported URI points into cacheDir, so the receiver reports a copy rather than the
    // original in filesDir.
    assertEquals(context.cacheDir, File(Uri.parse(body["uri"] as String).path!!).parentFile)
    // Size is reported as a Double equal to the source file's byte length; with "uri" and
    // "transparent" removed, the body must match exactly.
    assertEquals("onPicture" to mapOf("contentType" to "image/png", "size" to File(context.filesDir, "opaque.png").length().toDouble(), "width" to 200, "height" to 100, "viewTag" to 7),
      name to body - "uri" - "transparent")
  }

  @Test
  fun aGifIsReportedOpaqueAndNonImagesAreNotReported() {
    val gif = Base64.getDecoder().decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7") // one transparent pixel
    // Null means the whole clip was taken and nothing is handed back.
    assertNull(receive(payload("image/gif", file("a.gif") { it.write(gif) })))
    assertEquals(listOf("image/gif", 1, false), events.single().second.let { listOf(it["contentType"], it["width"], it["transparent"]) })
    // A file under text/plain is also taken (null result), yet the event count below shows it is
    // not reported.
    assertNull(receive(payload("text/plain", file("a.txt") { it.write(65) })))
    val text = payload("text/plain", ClipData.Item("hello"))
    // A clip with nothing to take is returned as the same instance.
    assertSame(text, receive(text))
    assertEquals(1, events.size)
  }
}
