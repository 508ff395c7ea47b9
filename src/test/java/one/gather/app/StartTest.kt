/*
 * Checks that starting the app under the test host hands the application and the activity to the
 * packages that need them.
 */
package one.gather.app

import com.livekit.reactnative.LiveKitReactNative
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.CurrentActivity

@RunWith(RobolectricTestRunner::class)
class StartTest {
  @Test
  fun theStartHandsTheApplicationAndActivityToThePackages() {
    val host = Host()
    assertSame(host.app, LiveKitReactNative.application)
    assertSame(host.activity.get(), CurrentActivity.ref.get())
    assertSame(host.activity.get(), host.appContext.currentActivity)
    // Destroying the activity must clear the shared reference to it.
    host.activity.destroy()
    assertSame(null, CurrentActivity.ref.get())
  }
}
