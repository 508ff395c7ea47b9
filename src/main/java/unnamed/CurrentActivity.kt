package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import expo.modules.core.interfaces.ReactActivityLifecycleListener
import java.lang.ref.WeakReference

/** Keeps the current activity for the code that runs without one at hand. */
class CurrentActivity : ReactActivityLifecycleListener {
  override fun onCreate(activity: Activity, savedInstanceState: Bundle?) {
    ref = WeakReference(activity)
    onNewIntent(activity.intent)
  }

  /** Keeps the call that the incoming call's notification opened the app with, for takePendingCall. */
  override fun onNewIntent(intent: Intent): Boolean {
    val callId = intent.getStringExtra("gather.call.id") ?: return false
    val call = mapOf("callId" to callId, "answer" to intent.getBooleanExtra("gather.call.answer", false))
    SystemCallControl.pendingCall = call
    SystemCallControl.pendingCallAction?.invoke(call)
    return false
  }

  override fun onResume(activity: Activity) {
    ref = WeakReference(activity)
  }

  override fun onDestroy(activity: Activity) {
    if (ref.get() === activity) ref = WeakReference(null)
  }

  companion object {
    @JvmField
    val instance = CurrentActivity()

    @JvmField
    @Volatile
    var ref = WeakReference<Activity>(null)
  }
}
