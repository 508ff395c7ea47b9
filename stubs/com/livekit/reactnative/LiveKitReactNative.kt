// Stand-in for LiveKit's React Native setup: WebRTC's audio can't be had here, so setup only keeps
// the application it was handed.
package com.livekit.reactnative

import android.app.Application

object LiveKitReactNative {
  var application: Application? = null
    private set

  @JvmStatic
  fun setup(application: Application) {
    this.application = application
  }
}
