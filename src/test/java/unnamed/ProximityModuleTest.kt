/*
 * Tests ProximityModule through Host.call, using Robolectric's sensor manager with a proximity
 * sensor of range 1 and a gravity sensor. setUp registers both sensors and marks the proximity
 * screen-off wake lock level as supported, all before the Host is built. Each test sets a mode,
 * feeds readings through the registered listeners, and then checks which sensors the module
 * listens to, whether the latest wake lock is held, and which near/far events the host received.
 */
package unnamed

import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.PowerManager
import one.gather.app.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowPowerManager
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
class ProximityModuleTest {
  private val context = RuntimeEnvironment.getApplication()
  private val sensors = shadowOf(context.getSystemService(SensorManager::class.java))
  /**
   * With a maximum range of 1, a reading of 0 is near and a reading of 1 is far.
   */
  private val proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY).also { shadowOf(it).setMaximumRange(1f) }
  private val gravity = ShadowSensor.newInstance(Sensor.TYPE_GRAVITY)
  private lateinit var host: Host
  private val module get() = host.appContext.module("GatherEar") as ProximityModule

  @Before
  fun setUp() {
    sensors.addSensor(proximity)
    sensors.addSensor(gravity)
    shadowOf(context.getSystemService(PowerManager::class.java))
      .setIsWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, true)
    host = Host()
  }

  private fun send(sensor: Sensor, vararg values: Float) {
    sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values).build(), sensor)
  }

  /**
   * False if no wake lock has been created yet.
   */
  private fun wakeLockHeld() = ShadowPowerManager.getLatestWakeLock()?.isHeld == true

  @Test
  fun playingWatchesProximityWithTheWakeLockAndReportsNearAndFar() {
    host.call("GatherEar", "setMode", "playing")
    assertTrue(sensors.hasListener(module, proximity))
    assertTrue(wakeLockHeld())

    send(proximity, 0f)
    send(proximity, 1f) // a reading at the range of 1 counts as far
    // The repeated far reading adds no event, because only changes are reported.
    send(proximity, 1f)
    // One event for near, then one for far.
    assertEquals(listOf(mapOf("near" to true), mapOf("near" to false)), host.events.map { it.second })

    host.call("GatherEar", "setMode", "off")
    assertFalse(sensors.hasListener(module, proximity))
    assertFalse(wakeLockHeld())
  }

  @Test
  fun readyWatchesProximityOnlyWhileThePhoneIsHeldUp() {
    host.call("GatherEar", "setMode", "ready")
    assertTrue(sensors.hasListener(module, gravity))
    assertFalse(sensors.hasListener(module, proximity))

    // Gravity mostly along the y axis means the phone is upright, which starts proximity watching
    // and the wake lock.
    send(gravity, 0f, 9f, 1f)
    assertTrue(sensors.hasListener(module, proximity))
    assertTrue(wakeLockHeld())

    send(proximity, 0f)
    send(gravity, 0f, 0f, 9.8f) // laid flat while near: stays on until far
    assertTrue(wakeLockHeld())
    send(proximity, 1f)
    assertFalse(sensors.hasListener(module, proximity))
    // Going far while flat stops proximity watching and releases the lock.
    assertFalse(wakeLockHeld())

    host.call("GatherEar", "setMode", "off")
    assertFalse(sensors.hasListener(module, gravity))
  }

  @Test
  fun stoppingWhileNearReportsFar() {
    host.call("GatherEar", "setMode", "playing")
    send(proximity, 0f)
    host.call("GatherEar", "setMode", "off")
    // Stopping while still near sends a final far event.
    assertEquals(mapOf("near" to false), host.events.last().second)
  }
}
