/*
 * Collects a shortcut's parts in mutable fields, and build turns them into a platform
 * ShortcutInfo, which ShortcutPublisher pushes as a dynamic shortcut. context, id, intent and
 * shortLabel must be set before build is called. The optional parts are applied only when they are
 * non-null.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.LocusId
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import androidx.core.graphics.drawable.IconCompat

/** A conversation's locus: ties its notification and shortcut together. */
class ConversationLocus(val id: String) {
  fun toLocusId() = LocusId(id)
}

class ShortcutInfoBuilder {
  lateinit var context: Context
  lateinit var id: String
  var intent: Array<Intent>? = null
  var icon: IconCompat? = null
  var shortLabel: CharSequence? = null
  var longLabel: CharSequence? = null
  var locusId: ConversationLocus? = null
  var rank = 0
  var persons: Array<NotificationPerson>? = null
  var isLongLived = false

  fun build(): ShortcutInfo = ShortcutInfo.Builder(context, id)
    .setIntents(intent!!)
    .setShortLabel(shortLabel!!)
    .setLongLabel(longLabel ?: shortLabel!!)
    .setRank(rank)
    .setLongLived(isLongLived)
    .also { builder ->
      icon?.let { builder.setIcon(it.toIcon(context)) }
      locusId?.let { builder.setLocusId(it.toLocusId()) }
      // Each person is converted with the same context, and the array keeps its order and size.
      persons?.let { people -> builder.setPersons(Array(people.size) { people[it].toPerson(context) }) }
    }
    .build()
}

object ShortcutPublisher {
  /** Publishes the shortcut as a dynamic one, as conversations' shortcuts are. */
  @JvmStatic
  fun publish(context: Context, shortcut: ShortcutInfoBuilder) {
    (context.getSystemService(Context.SHORTCUT_SERVICE) as ShortcutManager).pushDynamicShortcut(shortcut.build())
  }
}
