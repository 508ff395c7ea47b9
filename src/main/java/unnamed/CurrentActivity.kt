package unnamed

import android.app.Activity
import android.os.Bundle
import expo.modules.core.interfaces.ReactActivityLifecycleListener
import java.lang.ref.WeakReference

/** Keeps the current activity for the code that runs without one at hand. */
class CurrentActivity : ReactActivityLifecycleListener {
  override fun onCreate(activity: Activity, savedInstanceState: Bundle?) {
    ref = WeakReference(activity)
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
