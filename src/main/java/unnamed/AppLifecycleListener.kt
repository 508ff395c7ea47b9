/*
 * When the application is created, this sets up LiveKit's React Native support with that
 * application.
 */
package unnamed

import android.app.Application
import com.livekit.reactnative.LiveKitReactNative
import expo.modules.core.interfaces.ApplicationLifecycleListener

class AppLifecycleListener : ApplicationLifecycleListener {
  override fun onCreate(application: Application) {
    LiveKitReactNative.setup(application)
  }
}
