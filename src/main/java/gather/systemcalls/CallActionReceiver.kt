package gather.systemcalls

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import java.net.HttpURLConnection
import java.net.URL

import unnamed.BackgroundTasks
import unnamed.CallNotifier

class CallActionReceiver : BroadcastReceiver() {
  override fun onReceive(context: Context, intent: Intent) {
    if (intent.action != "gather.systemcalls.DECLINE") return
    val callId = intent.getStringExtra("gather.call.id")
    if (callId == null || CallNotifier.activeCallId == null || CallNotifier.activeCallId == callId) {
      CallNotifier.activeCallId = null
      val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
      nm.cancel("gather.call", 7302)
    }
    val url = intent.getStringExtra("gather.call.declineUrl")
    val auth = intent.getStringExtra("gather.call.authorization")
    if (url.isNullOrEmpty() || auth.isNullOrEmpty()) return
    // Keeps the receiver alive until the background work is done.
    val pending = goAsync()
    BackgroundTasks.run(23) {
      try {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.setRequestProperty("Authorization", auth)
        connection.responseCode
        connection.disconnect()
      } catch (e: Exception) {
        Log.w("GatherCalls", "The call's decline wasn't sent", e)
      } finally {
        pending.finish()
      }
    }
  }
}
