/*
 * Wraps the system NotificationManager. It lists the notifications this app is currently showing
 * as a Kotlin list, and it posts a notification under a tag and id, replacing any notification
 * with the same pair.
 */
package unnamed

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.service.notification.StatusBarNotification

class NotificationManagerWrapper(context: Context) {
  private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

  fun getActiveNotifications(): List<StatusBarNotification> = manager.activeNotifications.toList()

  fun notify(tag: String?, id: Int, notification: Notification) = manager.notify(tag, id, notification)
}
