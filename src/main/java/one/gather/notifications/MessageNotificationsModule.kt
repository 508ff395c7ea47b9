package one.gather.notifications

import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import unnamed.MessageNotifier

/** Posts the chat messages that the app's JavaScript hands in as conversation notifications. */
class MessageNotificationsModule : Module() {
  override fun definition() = ModuleDefinition {
    Name("MessageNotifications")

    AsyncFunction("postMessage") { message: NotifiedMessage ->
      MessageNotifier(appContext.reactContext!!, message).postNotification()
    }
  }
}
