// Stand-in for expo-modules-core's package interface and the lifecycle listeners that a package
// hands the host: the application's creation and the activity's lifecycle.
package expo.modules.core.interfaces

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle

interface ApplicationLifecycleListener {
  fun onCreate(application: Application) {}
}

interface ReactActivityLifecycleListener {
  fun onCreate(activity: Activity, savedInstanceState: Bundle?) {}

  fun onResume(activity: Activity) {}

  fun onNewIntent(intent: Intent): Boolean = false

  fun onDestroy(activity: Activity) {}
}

interface Package {
  fun createApplicationLifecycleListeners(applicationContext: Context): List<ApplicationLifecycleListener> = emptyList()

  fun createReactActivityLifecycleListeners(activityContext: Context): List<ReactActivityLifecycleListener> = emptyList()
}
