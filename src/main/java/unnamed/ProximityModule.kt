/*
 * Turns the screen off when the phone is raised to the ear. setMode posts mode changes to the main
 * thread, where "ready" listens to a gravity or accelerometer sensor to spot the phone held
 * upright. While the mode is "playing", or "ready" with the phone held up or near, updateEarSensor
 * listens to the proximity sensor and holds a proximity screen-off wake lock, sending onNear when
 * closeness changes. OnDestroy clears pending callbacks, listeners, flags and the wake lock.
 */
package unnamed

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import kotlin.math.abs

class ProximityModule : ExpoModule(), SensorEventListener {
    private var mode = "off"
    private var isRegistered = false
    private var isNear = false
    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * Records whether the proximity sensor and wake lock were last switched on, so updateEarSensor
     * acts only when the wanted state changes.
     */
    private var wakeLockActive = false
    private var isHeldUp = false

    private val handler = Handler(Looper.getMainLooper())

    override fun definition() = ModuleDefinition {
        Name("GatherEar")
        Events("onNear")

        // Posting keeps sensor registration and the mode fields on the main thread, applied in
        // call order.
        Function("setMode") { newMode: String ->
            handler.post { applyMode(newMode) }
        }

        OnDestroy {
            handler.removeCallbacksAndMessages(null)
            mode = "off"

            appContext.reactContext?.getSystemService(Context.SENSOR_SERVICE)?.let {
                (it as SensorManager).unregisterListener(this@ProximityModule)
            }
            isRegistered = false
            isNear = false
            isHeldUp = false
            wakeLockActive = false
            wakeLock?.let { wl ->
                if (wl.isHeld) wl.release()
            }
            wakeLock = null
        }
    }

    private fun applyMode(newMode: String) {
        mode = newMode
        val sm = appContext.reactContext?.getSystemService(Context.SENSOR_SERVICE) as? SensorManager ?: return
        val sensor = sm.getDefaultSensor(Sensor.TYPE_GRAVITY)
            ?: sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

        // Only "ready" needs the motion sensor; leaving it also clears isHeldUp so a stale upright
        // pose cannot keep the ear sensor on.
        if (newMode == "ready" && !isRegistered && sensor != null) {
            isRegistered = sm.registerListener(this@ProximityModule, sensor, SensorManager.SENSOR_DELAY_NORMAL)
        } else if (newMode != "ready" && isRegistered) {
            sm.unregisterListener(this@ProximityModule, sensor)
            isRegistered = false
            isHeldUp = false
        }

        updateEarSensor()
    }

    override fun onSensorChanged(event: SensorEvent?) {
        event ?: return

        when {
            // Proximity events are checked first because this one listener also receives the
            // motion sensor's events.
            event.sensor.type == Sensor.TYPE_PROXIMITY -> {
                // The near threshold is the sensor's maximum range capped at 5: with range 8 a
                // reading of 0 is near and 8 is far; with range 1 only readings below 1 are near.
                val near = event.values[0] < minOf(event.sensor.maximumRange, 5f)
                if (near != isNear) {
                    isNear = near
                    sendEvent("onNear", mapOf("near" to isNear))
                    updateEarSensor()
                }
            }
            mode == "ready" -> {
                val gravityY = event.values[1]
                val gravityZ = event.values[2]
                // Held upright: more than 0.3 g along y and less than 0.5 g along z
                val held = gravityY > 2.9419951f && abs(gravityZ) < 4.903325f

                if (held != isHeldUp) {
                    isHeldUp = held
                    updateEarSensor()
                }
            }
        }
    }

    private fun updateEarSensor() {
        val shouldActivate = mode == "playing" || (mode == "ready" && (isHeldUp || isNear))
        if (shouldActivate != wakeLockActive) {
            val sm = appContext.reactContext?.getSystemService(Context.SENSOR_SERVICE) as? SensorManager ?: return
            // Without a sensor manager or proximity sensor it returns before updating
            // wakeLockActive, so nothing is switched on and a later call tries again.
            val proximitySensor = sm.getDefaultSensor(Sensor.TYPE_PROXIMITY) ?: return

            wakeLockActive = shouldActivate
            if (shouldActivate) {
                sm.registerListener(this@ProximityModule, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL)
            } else {
                sm.unregisterListener(this@ProximityModule, proximitySensor)
                // Switching off resets isNear and reports far, since no further proximity events
                // will arrive.
                if (isNear) {
                    isNear = false
                    sendEvent("onNear", mapOf("near" to false))
                }
            }

            val powerManager = appContext.reactContext?.getSystemService(Context.POWER_SERVICE) as? PowerManager ?: return
            val wl = wakeLock
            if (shouldActivate) {
                if (wl == null && powerManager.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) {
                    wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "gather:ear")
                }
                wakeLock?.let {
                    // The timeout is 30 × 60 × 1000 = 1,800,000 ms, so the lock lapses after 30
                    // minutes if never released.
                    if (!it.isHeld) it.acquire(30 * 60 * 1000L)
                }
            } else {
                // The release flag defers releasing the lock until the proximity sensor no longer
                // reports something close, so the screen stays off while at the ear.
                wl?.let { if (it.isHeld) it.release(PowerManager.RELEASE_FLAG_WAIT_FOR_NO_PROXIMITY) }
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
