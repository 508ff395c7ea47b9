// Stand-ins for expo-notifications' notification model (the package can't be built here): plain
// holders of what they are given.
package expo.modules.notifications.notifications.model

import expo.modules.notifications.notifications.triggers.ChannelAwareTrigger
import org.json.JSONObject

class Notification(val notificationRequest: NotificationRequest)

class NotificationRequest(val identifier: String, val content: NotificationContent, val trigger: ChannelAwareTrigger)

/**
 * Only these eight values are kept, whereas expo-notifications' NotificationContent also carries a
 * subtitle and a sound, among others.
 */
class NotificationContent private constructor(builder: Builder) {
  val title = builder.title
  val text = builder.text
  val body = builder.body
  val badgeCount = builder.badgeCount
  val isAutoDismiss = builder.autoDismiss
  val group = builder.group
  val categoryId = builder.categoryId
  val shouldPlayDefaultSound = builder.defaultSound

  class Builder {
    internal var title: String? = null
    internal var text: String? = null
    internal var body: JSONObject? = null
    internal var badgeCount: Int? = null
    internal var autoDismiss = false
    internal var group: String? = null
    internal var categoryId: String? = null
    internal var defaultSound = false

    fun setTitle(title: String?) = apply { this.title = title }
    fun setText(text: String?) = apply { this.text = text }
    fun setBody(body: JSONObject?) = apply { this.body = body }
    fun setBadgeCount(badgeCount: Int?) = apply { this.badgeCount = badgeCount }
    fun setAutoDismiss(autoDismiss: Boolean) = apply { this.autoDismiss = autoDismiss }
    fun setGroup(group: String?) = apply { this.group = group }
    fun setCategoryId(categoryId: String?) = apply { this.categoryId = categoryId }
    fun useDefaultSound() = apply { defaultSound = true }
    fun build() = NotificationContent(this)
  }
}
