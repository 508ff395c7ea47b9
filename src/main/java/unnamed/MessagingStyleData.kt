/*
 * Holds a conversation's notification style in plain objects and converts it to and from the
 * platform's types. MessagingStyleData and InboxStyle build platform styles. StyleParser reads a
 * posted messaging notification's extras back into a MessagingStyleData, which toPlatform can
 * rebuild.
 */
package unnamed

import android.app.Notification
import android.app.Person
import android.content.Context
import android.os.Bundle
import androidx.core.graphics.drawable.IconCompat

/** A conversation's messaging style: the user it shows for, its title and its messages. */
class MessagingStyleData(val user: NotificationPerson) {
  var conversationTitle: CharSequence? = null
  var isGroupConversation = false
  /**
   * Messages are kept in the order they are added, and toPlatform adds them to the platform style
   * in that same order.
   */
  val messages = mutableListOf<MessageEntry>()

  fun toPlatform(context: Context): Notification.MessagingStyle =
    Notification.MessagingStyle(user.toPerson(context)).also { style ->
      style.conversationTitle = conversationTitle
      style.isGroupConversation = isGroupConversation
      for (entry in messages) {
        // A null person makes the message show as coming from the style's own user.
        val message = Notification.MessagingStyle.Message(entry.text, entry.time, entry.person?.toPerson(context))
        // Copying the extras onto the platform message lets StyleParser read them back later from
        // each stored message's "extras" bundle.
        message.extras.putAll(entry.extras)
        style.addMessage(message)
      }
    }
}

class MessageEntry(val text: CharSequence, val time: Long, val person: NotificationPerson?) {
  val extras = Bundle()
}

/** An inbox summary's lines; the summary's title comes from its builder. */
class InboxStyle(@Suppress("UNUSED_PARAMETER") kind: Int) {
  /**
   * The summary's lines, added to the platform style in list order.
   */
  val lines = mutableListOf<CharSequence>()

  fun toPlatform(): Notification.InboxStyle =
    Notification.InboxStyle().also { style -> lines.forEach { style.addLine(it) } }
}

object StyleParser {
  /** Reads a posted notification's messaging style back, or null for any other notification. */
  @JvmStatic
  fun fromNotification(notification: Notification): Any? {
    val extras = notification.extras
    // Only notifications built with MessagingStyle store that class name as their template, so any
    // other notification yields null.
    if (extras.getString(Notification.EXTRA_TEMPLATE) != Notification.MessagingStyle::class.java.name) return null
    // A messaging notification that has no user person also yields null.
    val user = extras.getParcelable(Notification.EXTRA_MESSAGING_PERSON, Person::class.java) ?: return null
    return MessagingStyleData(user.toNotificationPerson()).also { style ->
      style.conversationTitle = extras.getCharSequence(Notification.EXTRA_CONVERSATION_TITLE)
      style.isGroupConversation = extras.getBoolean(Notification.EXTRA_IS_GROUP_CONVERSATION)
      // Each stored message is a Bundle. A missing "text" becomes an empty string, and a missing
      // "time" becomes 0.
      extras.getParcelableArray(Notification.EXTRA_MESSAGES, Bundle::class.java)?.forEach { bundle ->
        val entry = MessageEntry(
          bundle.getCharSequence("text") ?: "",
          bundle.getLong("time"),
          bundle.getParcelable("sender_person", Person::class.java)?.toNotificationPerson()
        )
        bundle.getBundle("extras")?.let { entry.extras.putAll(it) }
        style.messages.add(entry)
      }
    }
  }

  /**
   * Copies a platform Person's fields and converts its Icon to an IconCompat. A person without an
   * icon gets a null icon.
   */
  private fun Person.toNotificationPerson() = NotificationPerson().also {
    it.name = name
    it.uri = uri
    it.key = key
    it.icon = icon?.let(IconCompat::createFromIcon)
    it.bot = isBot
    it.important = isImportant
  }
}
