/*
 * Describes a chat peer for message notifications: its name, a NotificationPerson and an icon. The
 * icon is the peer's photo when that can be opened and decoded, and otherwise a drawn circle with
 * the peer's letters. Both the icon and the person are computed on first use and then reused.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import androidx.core.graphics.drawable.IconCompat
import one.gather.notifications.NotifiedPeer

/** A message's sender or chat as the notification shows it: its name, person and icon. */
class PeerHolder(val notifier: MessageNotifier, val peer: NotifiedPeer) {
  val name: String get() = peer.name

  /**
   * Kotlin's default lazy is synchronized, so the photo is loaded at most once, even when several
   * threads ask for it.
   */
  val icon: IconCompat by lazy { photo() ?: letters() }

  val person: NotificationPerson by lazy {
    NotificationPerson().also {
      it.name = peer.name
      it.key = peer.id
      it.icon = icon
    }
  }

  /**
   * A photo that is missing, unreadable or undecodable gives null, so the icon falls back to the
   * peer's letters.
   */
  private fun photo(): IconCompat? = try {
    peer.photo?.let { uri ->
      notifier.context.contentResolver.openInputStream(Uri.parse(uri))?.use(BitmapFactory::decodeStream)
    }?.let(IconCompat::createWithBitmap)
  } catch (e: Exception) {
    null
  }

  private fun letters(): IconCompat {
    val size = 96
    val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    // A color string that can't be parsed gives a gray circle.
    paint.color = try { Color.parseColor(peer.color) } catch (e: IllegalArgumentException) { Color.GRAY }
    canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint)
    paint.color = Color.WHITE
    paint.textSize = size * 0.4f
    paint.textAlign = Paint.Align.CENTER
    // Subtracting half of descent plus ascent centers the text vertically. Ascent is negative, so
    // with ascent -30 and descent 8 the baseline sits at 48 + 11 = 59.
    canvas.drawText(peer.letters, size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2, paint)
    return IconCompat.createWithBitmap(bitmap)
  }
}

/** What a message's notification is built from beside its request. */
class NotificationState(
  val style: MessagingStyleData,
  val chatPeer: PeerHolder?,
  val peer: PeerHolder,
  val isDuplicate: Boolean,
  val shortcut: ShortcutInfoBuilder?
)
