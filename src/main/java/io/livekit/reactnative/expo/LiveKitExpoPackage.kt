package io.livekit.reactnative.expo

import android.content.Context

import unnamed.AppLifecycleListener
import unnamed.ModulePackage

class LiveKitExpoPackage : ModulePackage {
  override fun createApplicationLifecycleListeners(applicationContext: Context) =
    listOf(AppLifecycleListener())
}
