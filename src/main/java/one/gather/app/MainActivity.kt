/*
 * Forwards the activity's lifecycle to the listeners that the application's packages create, and
 * keeps the shared AppContext's current activity pointing here while this activity lives. onCreate
 * must run first, because it fills listeners and every later callback reads that list.
 */
package one.gather.app

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import expo.modules.core.interfaces.ReactActivityLifecycleListener

/** The app's one activity: it hands its lifecycle to the packages' listeners and the modules. */
class MainActivity : Activity() {
  private val appContext get() = (application as MainApplication).appContext
  private lateinit var listeners: List<ReactActivityLifecycleListener>

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    appContext.currentActivity = this
    // Built once for each activity instance, and each package may add any number of listeners,
    // including none.
    listeners = (application as MainApplication).packages.flatMap { it.createReactActivityLifecycleListeners(this) }
    listeners.forEach { it.onCreate(this, savedInstanceState) }
  }

  override fun onResume() {
    super.onResume()
    appContext.currentActivity = this
    listeners.forEach { it.onResume(this) }
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    setIntent(intent)
    listeners.forEach { it.onNewIntent(intent) }
  }

  override fun onUserLeaveHint() {
    super.onUserLeaveHint()
    appContext.onUserLeavesActivity()
  }

  override fun onDestroy() {
    listeners.forEach { it.onDestroy(this) }
    // The field is cleared only if no newer activity has replaced this one, so a later instance's
    // onResume is not undone.
    if (appContext.currentActivity === this) appContext.currentActivity = null
    super.onDestroy()
  }
}
