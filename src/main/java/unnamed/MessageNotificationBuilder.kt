/*
 * Turns an Expo notification request and a conversation's NotificationState into a platform
 * notification. The title, text, grouping, badge and sound come from the request. The style, large
 * icon, shortcut and alert-once choice come from the state.
 */
package unnamed

import android.app.Notification
import android.content.Context
import expo.modules.notifications.notifications.model.Notification as AppNotification

/** Builds a message's notification from its request's content and the conversation's state. */
class MessageNotificationBuilder(
  val context: Context,
  val notification: AppNotification,
  val category: String?,
  val state: NotificationState
) {
  fun build(): Notification {
    val request = notification.notificationRequest
    val content = request.content
    // When the app has no notification_icon drawable, getIdentifier returns 0, and the app's own
    // icon is used instead.
    val icon = context.resources.getIdentifier("notification_icon", "drawable", context.packageName)
      .takeIf { it != 0 } ?: context.applicationInfo.icon
    val builder = Notification.Builder(context, request.trigger.channelId)
      .setSmallIcon(icon)
      .setContentTitle(content.title)
      .setContentText(content.text)
      .setAutoCancel(content.isAutoDismiss)
      .setGroup(content.group)
      .setCategory(category ?: Notification.CATEGORY_MESSAGE)
      .setStyle(state.style.toPlatform(context))
      .setLargeIcon(state.peer.icon.toIcon(context))
      .setOnlyAlertOnce(state.isDuplicate)
    content.badgeCount?.let { builder.setNumber(it) }
    content.body?.let { builder.extras.putString("body", it.toString()) }
    // Without the default sound, the notification is marked silent, so it doesn't alert at all.
    if (content.shouldPlayDefaultSound) builder.setDefaults(Notification.DEFAULT_SOUND) else builder.setSilent(true)
    state.shortcut?.let { shortcut ->
      builder.setShortcutId(shortcut.id)
      // The locus id ties the notification to the same conversation as its shortcut.
      shortcut.locusId?.let { builder.setLocusId(it.toLocusId()) }
    }
    return builder.build()
  }
}
