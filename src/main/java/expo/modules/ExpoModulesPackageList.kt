/*
 * Names the Expo packages and module classes that the app starts with. MainApplication reads both
 * lists: the packages supply lifecycle listeners, and the module classes go into the AppContext it
 * builds.
 */
package expo.modules

import expo.modules.core.interfaces.Package
import expo.modules.kotlin.modules.Module
import gather.systemcalls.SystemCallsPackage
import io.livekit.reactnative.expo.LiveKitExpoPackage
import one.gather.notifications.MessageNotificationsModule
import unnamed.ProximityModule
import unnamed.SystemCallsModule

/** The app's Expo packages and modules, as autolinking lists them. */
object ExpoModulesPackageList {
  @JvmStatic
  fun getPackageList(): List<Package> = listOf(SystemCallsPackage(), LiveKitExpoPackage())

  @JvmStatic
  fun getModulesList(): List<Class<out Module>> = listOf(
    ProximityModule::class.java,
    MessageNotificationsModule::class.java,
    SystemCallsModule::class.java,
  )
}
