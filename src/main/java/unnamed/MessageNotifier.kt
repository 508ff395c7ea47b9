/*
 * Builds and posts a messaging-style notification for one incoming message, merging it with the
 * messages already shown under the same tag. postNotification finds the active notification for
 * that tag, parses its style back into message entries and appends the new message. For
 * conversation messages it also publishes a long-lived shortcut. It then hands the style, peers
 * and shortcut to MessageNotificationBuilder through NotificationState and posts the result.
 * Afterwards it posts or refreshes a group summary whenever other notifications in the "messages"
 * group are still shown.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import androidx.core.graphics.drawable.IconCompat

import com.facebook.react.bridge.ReactApplicationContext

import expo.modules.notifications.notifications.model.Notification
import expo.modules.notifications.notifications.model.NotificationContent
import expo.modules.notifications.notifications.model.NotificationRequest
import expo.modules.notifications.notifications.triggers.ChannelAwareTrigger

import one.gather.notifications.NotifiedMessage

import org.json.JSONObject

class MessageNotifier(
  val context: ReactApplicationContext,
  val message: NotifiedMessage
) {
    val notificationManager = NotificationManagerWrapper(context)

  @SuppressLint("MissingPermission")
  suspend fun postNotification() {
    val sender = message.sender?.let { PeerHolder(this, it) }
    val chatPeer = message.chat?.let { PeerHolder(this, it) }
    // The sender is preferred as the displayed peer; with neither a sender nor a chat there is no
    // one to attribute the message to, so nothing is posted.
    val peer = sender ?: chatPeer ?: return

    val person = peer.person as NotificationPerson

    // Id 0 is the id that notify uses below, so this finds the notification posted earlier for the
    // same tag.
    val existingNotif = notificationManager.getActiveNotifications().firstOrNull {
      it.tag == message.tag && it.id == 0
    }

    // If there is no earlier notification, or its style does not parse as messaging data, the
    // history starts empty.
    val existing =
      (existingNotif?.let { StyleParser.fromNotification(it.notification) } as? MessagingStyleData)
        ?.messages ?: emptyList()

    // the same message delivered again replaces the last entry
    val isDuplicate = message.seq?.let { seq ->
      val last = existing.lastOrNull()
      last?.extras?.getDouble("seq")
        ?.let { existingSeq -> existingSeq == seq } ?: false
    } ?: false

    // Example: existing seqs [3, 4] and an incoming seq 4 leave [3], and the new entry then takes
    // the dropped slot.
    val messages = if (isDuplicate) existing.dropLast(1) else existing

    // The title and group flag are set only when the message has its own sender; a chat-only
    // message uses the chat itself as the speaker.
    val chat = if (sender != null) chatPeer else null

    // The style's own user is a placeholder named with a single space, with no key, uri or icon.
    val style = MessagingStyleData(
      NotificationPerson().apply {
        name = " "
        uri = null
        key = null
        icon = null
        isBot = false
        isImportant = false
      }
    ).also {
      if (chat != null) {
        it.conversationTitle = chat.name
        it.isGroupConversation = true
      }
    }

    // Only the last five earlier entries are carried over, so the notification shows at most six
    // messages including the new one; null entries are skipped.
    messages.takeLast(5).forEach { entry ->
      entry?.let {
        style.messages.add(it)
        if (style.messages.size > 25) style.messages.removeAt(0)
      }
    }

    style.messages.add(
      MessageEntry(message.text, System.currentTimeMillis(), person).apply {
        message.seq?.let { extras.putDouble("seq", it.toDouble()) }
      })
    if (style.messages.size > 25) style.messages.removeAt(0)

    val conversationShortcut = if (message.conversation) {
      // The shortcut represents the chat when there is one, otherwise the peer, and every message
      // with this tag gets the same shortcut id.
      val s = chatPeer ?: peer
      val shortcutId = "chat:${message.tag}"

      val shortcut = ShortcutInfoBuilder().apply {
        this.context = this@MessageNotifier.context
        id = shortcutId
        intent = arrayOf(
          Intent(
            Intent.ACTION_VIEW,
            Uri.parse("exampleapp://chat/${message.tag}")
          ).setPackage(this@MessageNotifier.context.packageName)
        )
        icon = s.icon as IconCompat
        shortLabel = s.name
        longLabel = s.name
        locusId = ConversationLocus(message.tag)
        rank = 100
        // Persons are attached only when there is no chat peer, so the shortcut stands for the
        // sender alone.
        if (chatPeer == null) {
          persons = arrayOf(person)
        }
        isLongLived = true
      }

      // These checks throw out of postNotification before anything is posted, while a failure to
      // publish is swallowed below and the notification still goes out.
      if (TextUtils.isEmpty(shortcut.shortLabel)) {
        throw IllegalArgumentException("Shortcut must have a non-empty label")
      }
      val intents = shortcut.intent
      if (intents == null || intents.isEmpty()) {
        throw IllegalArgumentException("Shortcut must have an intent")
      }

      try {
        ShortcutPublisher.publish(context, shortcut)
      } catch (ignored: Throwable) {
      }

      shortcut
    } else {
      null
    }

    // message.data becomes the JSON body; the category is set only when present, and silent
    // messages get no default sound.
    val content = NotificationContent.Builder()
      .setTitle(message.title)
      .setText(message.body)
      .setBody(JSONObject(message.data))
      .setBadgeCount(message.badge)
      .setAutoDismiss(true)
      .setGroup("messages")
      .apply { message.category?.let { setCategoryId(it) } }
      .apply { if (!message.silent) useDefaultSound() }
      .build()

    val request = NotificationRequest(
      message.tag,
      content,
      ChannelAwareTrigger(message.channel)
    )

    val appNotif = Notification(request)
    // Carries the merged style, peers, duplicate flag and shortcut to the builder, which turns
    // them into the platform notification.
    val eventState = NotificationState(
      style,
      chatPeer,
      peer,
      isDuplicate,
      conversationShortcut
    )

    val builder = MessageNotificationBuilder(
      context,
      appNotif,
      message.category,
      eventState
    )

    val result = builder.build() as android.app.Notification
    // Posting with the same tag and id 0 replaces this conversation's previous notification, which
    // the lookup above depends on.
    notificationManager.notify(message.tag, 0, result)

    // Other message notifications, excluding the summary and this one; the summary is posted only
    // if at least one of them exists.
    val others = notificationManager.getActiveNotifications().filter {
      it.notification.group == "messages" &&
      it.tag != "messages:expo-group-summary" &&
      it.tag != message.tag
    }

    if (others.isNotEmpty()) {
      // The other notifications' titles come first, followed by this one's, and null titles are
      // skipped; for example, others titled A and B give the lines A, B, then this title.
      val captions = others.map {
        it.notification.extras.getCharSequence("android.title")
      } + result.extras.getCharSequence("android.title")

      val summaryStyle = InboxStyle(1).apply {
        captions.forEach { caption ->
          if (caption != null) {
            lines.add(NotificationBuilder.limitLength(caption))
          }
        }
      }

      val summaryNotif = NotificationBuilder(
        context,
        result.channelId
      ).apply {
        // The summary copies the posted notification's channel, small icon and color, and it is
        // titled with the app's label.
        smallIcon = IconCompat.createFromIcon(this@MessageNotifier.context, result.smallIcon)!!
          .toIcon(this.context)
        color = result.color
        contentTitle = NotificationBuilder.limitLength(
          this@MessageNotifier.context.applicationInfo
            .loadLabel(this@MessageNotifier.context.packageManager)
        )
        setStyle(summaryStyle)
        groupKey = "messages"
        isGroupSummary = true
        // alert through the children, not the summary
        groupAlertBehavior = 2
        // Because the summary alerts only once, refreshing it on every new message stays quiet.
        setFlag(android.app.Notification.FLAG_ONLY_ALERT_ONCE, true)
      }.build()

      // The fixed tag and id make each refresh replace the same summary.
      notificationManager.notify(
        "messages:expo-group-summary",
        24669629,
        summaryNotif
      )
    }
  }
}
