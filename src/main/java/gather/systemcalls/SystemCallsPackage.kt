package gather.systemcalls

import android.content.Context

import unnamed.CurrentActivity
import unnamed.ModulePackage

class SystemCallsPackage : ModulePackage {
  override fun createReactActivityLifecycleListeners(activityContext: Context) =
    listOf(CurrentActivity.instance)
}
