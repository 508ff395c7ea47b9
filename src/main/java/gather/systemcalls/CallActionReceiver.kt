package gather.systemcalls

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import unnamed.BackgroundTasks
import unnamed.IncomingCallState

class CallActionReceiver : BroadcastReceiver() {
  override fun onReceive(context: Context, intent: Intent) {
    if (intent.action != "gather.systemcalls.DECLINE") return
    val callId = intent.getStringExtra("gather.call.id")
    if (callId == null || IncomingCallState.activeCallId == null || IncomingCallState.activeCallId == callId) {
      IncomingCallState.activeCallId = null
      val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
      nm.cancel("gather.call", 7302)
    }
    val url = intent.getStringExtra("gather.call.declineUrl")
    val auth = intent.getStringExtra("gather.call.authorization")
    if (url.isNullOrEmpty() || auth.isNullOrEmpty()) return
    // Keeps the receiver alive until the background work is done.
    val pending = goAsync()
    BackgroundTasks.run(23) {
      pending.finish()
    }
  }
}
