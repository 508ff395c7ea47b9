/*
 * Builds the app-wide state at start: the package list, then their application lifecycle
 * listeners, then the AppContext that MainActivity reads. appContext is set only in onCreate, so
 * reading it earlier throws.
 */
package one.gather.app

import android.app.Application
import com.facebook.react.bridge.ReactApplicationContext
import expo.modules.ExpoModulesPackageList
import expo.modules.kotlin.AppContext

class MainApplication : Application() {
  val packages = ExpoModulesPackageList.getPackageList()
  lateinit var appContext: AppContext

  override fun onCreate() {
    super.onCreate()
    packages.flatMap { it.createApplicationLifecycleListeners(this) }.forEach { it.onCreate(this) }
    appContext = AppContext(ReactApplicationContext(this), ExpoModulesPackageList.getModulesList())
  }
}
