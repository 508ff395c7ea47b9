/*
 * Exposes call handling to JavaScript as the "SystemCalls" Expo module. Its functions hand ongoing
 * and incoming calls to SystemCallControl, CallSystemAction and the connection map in
 * SystemCallsConnectionService, then read that shared state back to answer whether a call is in
 * progress. OnCreate wires CallService and SystemCallControl callbacks to the "hangUp" and
 * "pendingCall" events, and OnDestroy unhooks them and resets audio. Ringing is handled inside the
 * module: playRingtone and playTone share one MediaPlayer, one Vibrator handle and one
 * ToneGenerator, all of which stopSounds tears down. The remaining functions toggle lock-screen
 * display and picture-in-picture with a wake lock, and report the audio output route.
 */
package unnamed

import android.app.Activity
import android.app.NotificationManager
import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioDeviceInfo
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.ToneGenerator
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.telecom.Connection
import android.util.Rational
import android.view.WindowManager

import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

import gather.systemcalls.CallService
import gather.systemcalls.IncomingCallRecord
import gather.systemcalls.OngoingCall

class SystemCallsModule : Module() {
  /**
   * Set by setPictureInPicture and read by OnUserLeavesActivity to decide whether leaving the app
   * should enter picture-in-picture.
   */
  private var isActive: Boolean = false
  /**
   * Holds the AudioManager mode seen at module creation, as a string; later mode changes do not
   * update it.
   */
  @JvmField var audioMode: String = "normal"
  /**
   * Only held while the activity is in picture-in-picture with it enabled; released on disable and
   * in OnDestroy.
   */
  @JvmField var wakeLock: PowerManager.WakeLock? = null
  /**
   * Shared by playRingtone and playTone, so starting one releases or replaces the other's player.
   */
  private var ringtonePlayer: MediaPlayer? = null
  /**
   * Kept only so that playTone and stopSounds can cancel the current vibration.
   */
  private var tonePlayer: Vibrator? = null
  private var vibratorEffect: VibrationEffect? = null
  /**
   * Holds the tone started by playTone on API 33 and above until stopGenerator or stopSounds
   * clears it.
   */
  private var generator: ToneGenerator? = null
  /**
   * Fetched again from the context on each access rather than cached.
   */
  private val audioManager get() = getReactContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager

  override fun definition() = ModuleDefinition {
    Name("SystemCalls")
    Events("hangUp", "pendingCall")
    OnCreate {
      val audioManager = getReactContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
      // Maps the platform mode constant to a string; any mode outside these four becomes
      // "unknown".
      audioMode = when (audioManager.mode) {
        AudioManager.MODE_NORMAL -> "normal"
        AudioManager.MODE_RINGTONE -> "ringtone"
        AudioManager.MODE_IN_CALL -> "in_call"
        AudioManager.MODE_IN_COMMUNICATION -> "in_communication"
        else -> "unknown"
      }

      // Takes the last dot-separated segment of the package name, lowercased, so a package
      // "com.example.App" gives "app".
      SystemCallControl.circle = getReactContext().packageName.split(".").last().lowercase()
      SystemCallControl.context = getReactContext()
      // These callbacks let CallService and SystemCallControl raise JS events; OnDestroy sets them
      // back to null so nothing is sent to a destroyed module.
      CallService.hangUpAction = { sendEvent("hangUp") }
      SystemCallControl.pendingCallAction = { sendEvent("pendingCall", it) }
    }

    OnDestroy {
      // Reset the audio mode back to the default when destroyed
      val audioManager = getReactContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
      // Communication device selection only exists from API 31, so older versions skip clearing
      // it.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        audioManager.clearCommunicationDevice()
      }
      audioManager.abandonAudioFocus(null)
      audioManager.mode = AudioManager.MODE_NORMAL
      // Releases a wake lock left over from picture-in-picture.
      wakeLock?.release()
      wakeLock = null
      CallService.hangUpAction = null
      SystemCallControl.pendingCallAction = null
    }

    Function("startOngoing") { call: OngoingCall ->
      if (SystemCallControl.hasOngoingCall) return@Function

      // The guard above keeps a second ongoing call from being started while SystemCallControl
      // still reports one.
      CallSystemAction(this@SystemCallsModule, 3).invoke(arrayOf(call))
    }

    Function("stopOngoing") {
      // Clearing a non-existent calling state is fine, so we aren't checking if it actually exists
      SystemCallControl.stopOngoingCall()
    }

    // Throws if there is no current activity.
    Function("setScreen") { screen: String ->
      // Show over the lock screen unless on the normal screen
      val currentActivity = appContext.currentActivity!!
      if (screen != "normal") {
        setShowOverLockScreen(currentActivity, true)
      } else {
        setShowOverLockScreen(currentActivity, false)
      }
    }

    Function("showIncomingCall") { call: IncomingCallRecord ->
      if (SystemCallControl.hasIncomingCall) return@Function

      // Ignored while SystemCallControl already reports an incoming call, so only one is shown at
      // a time.
      CallSystemAction(this@SystemCallsModule, 5).invoke(arrayOf(call))
    }

    Function("endIncomingCall") { callId: String ->
      CallSystemAction(this@SystemCallsModule, 6).invoke(arrayOf(callId))
    }

    Function("takePendingCall") {
      val pendingCall = SystemCallControl.pendingCall
      // Read-and-clear: each pending call is returned once, and a second call returns null until a
      // new one arrives.
      SystemCallControl.pendingCall = null

      pendingCall
    }

    Function("answerCall") { callId: String ->
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return@Function

      // An unknown callId answers nothing but still disconnects every other connection below.
      SystemCallsConnectionService.activeConnections[callId]?.onAnswer()

      // Disconnect all other calls
      SystemCallsConnectionService.activeConnections.forEachValue(1) {
        // Disconnected connections are also removed from the map, so inSystemCall and callToken no
        // longer see them.
        if (it.getConnectionId() == callId) return@forEachValue
        it.onDisconnect()
        SystemCallsConnectionService.activeConnections.remove(it.getConnectionId())
      }
    }

    Function("setCallMuted") { callId: String, muted: Boolean ->
      SystemCallControl.setOngoingCallMuted(callId, muted)
    }

    Function("startOutgoingCall") { circle: String, calleeId: String, video: Boolean ->
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return@Function

      SystemCallControl.onOutgoingCall(circle, calleeId, video)
    }

    Function("outgoingConnected") { callId: String ->
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return@Function

      SystemCallsConnectionService.activeConnections[callId]
        ?.onOutgoingCallConnected()
    }

    // True if any of the four sources of call state reports a call, including a pending call not
    // yet taken.
    Function("inSystemCall") {
      SystemCallsConnectionService.activeConnections.isNotEmpty()
          || SystemCallControl.hasOngoingCall
          || SystemCallControl.hasIncomingCall
          || SystemCallControl.pendingCall != null
    }

    // Reports true only once some connection has reached the active state, not while it is ringing
    // or dialing.
    Function("callAudioActive") {
      SystemCallsConnectionService.activeConnections.any {
        it.value.state == Connection.STATE_ACTIVE
      }
    }

    // Reads the first connection in the map's iteration order; with no connections, first()
    // throws.
    Function("callToken") {
      SystemCallsConnectionService.activeConnections.entries.first().value.scannableURL
    }

    Function("fullScreenAllowed") {
      try {
        // Below API 34 no permission is needed, so it returns true; from 34 the notification
        // manager decides, and any exception reports false.
        Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE || (getReactContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).canUseFullScreenIntent()
			} catch (e: Exception) {
        false
			}
    }

    Function("openCallSoundSettings") { channelId: String ->
      // Notification channel settings only exist on API 26 and above
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return@Function null

      // FLAG_ACTIVITY_NEW_TASK is needed because this starts an activity from the React context
      // rather than from an activity.
      getReactContext().startActivity(Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS).apply {
        putExtra(Settings.EXTRA_APP_PACKAGE, getReactContext().packageName)
        putExtra(Settings.EXTRA_CHANNEL_ID, channelId)
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
      })
      // Returns null explicitly so that both branches yield the same value.
      null
    }

    Function("openFullScreenSettings") {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) return@Function null

      getReactContext().startActivity(Intent(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT).apply {
        // The package: URI points the settings screen at this app's own entry.
        data = Uri.parse("package:${getReactContext().packageName}")
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
      })
    }

    Function("screenOn") {
			(getReactContext().getSystemService(Context.POWER_SERVICE) as PowerManager)
        .isInteractive
		}

    // A non-null path plays it as a looping ringtone with a vibration pattern; a null path only
    // vibrates.
    Function("playRingtone") { path: String? ->
      if (path != null) {
        var audioManager = getReactContext().getSystemService(Context.AUDIO_SERVICE)
          .let { it as AudioManager }
        // The ringtone uses communication mode and the voice-communication usage, not the ring
        // stream.
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          audioManager.requestAudioFocus(
            AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
              .build()
          )
        } else {
          // That interface is deprecated since API 26
          @Suppress("DEPRECATION")
          audioManager.requestAudioFocus(
            null,
            AudioManager.STREAM_RING,
            AudioManager.AUDIOFOCUS_GAIN
          )
        }

        // Releases any earlier player first, so repeated calls leave only one ringtone playing.
        ringtonePlayer?.release()
        ringtonePlayer = MediaPlayer().apply {
          // Playback and vibration start only after asynchronous preparation finishes; a source
          // that fails to prepare plays nothing and does not vibrate.
          setOnPreparedListener {
            start()

            // Vibrates 750ms twice, every 60s
            // Equivalent to vibratorTimings = longArrayOf(0, 750, 250, 750, 59_000)
            // and vibratorAmplitudes = intArrayOf(0, 255, 0, 255, 0)
            vibratorEffect = VibrationEffect.createWaveform(
              longArrayOf(750, 250, 750, 59_000),
              intArrayOf(255, 0, 255, 0),
              0
            )
            // The pattern repeats from index 0, so one cycle is 750 + 250 + 750 + 59,000 = 60,750
            // ms until cancelled.
            tonePlayer = getReactContext().getSystemService(Context.VIBRATOR_SERVICE).let { it as Vibrator }
              .apply { vibrate(vibratorEffect!!) }
          }
          // Returning false marks the error as unhandled, so MediaPlayer then calls its completion
          // listener, and none is set here.
          setOnErrorListener { _, _, _ ->
            false
          }

          setAudioAttributes(
            AudioAttributes.Builder().apply {
              setContentType(
                AudioAttributes.CONTENT_TYPE_MUSIC
              )
              setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
            }.build()
          )
          isLooping = true

          // The path is parsed as a URI, so it must be a URI the context's content resolver can
          // open.
          setDataSource(getReactContext(), Uri.parse(path))
          prepareAsync()
        }

        return@Function
      }

      // Without a ringtone, only vibrate
      val timings = longArrayOf(1000L, 3 * 1000L)
      // With repeat index 0, this buzzes 1,000 ms at full amplitude, pauses 3,000 ms and repeats,
      // one cycle every 4 s.
      val waveform = VibrationEffect.createWaveform(timings, intArrayOf(255, 0), 0)
      tonePlayer = getReactContext().getSystemService(Context.VIBRATOR_SERVICE).let { it as Vibrator }.apply { vibrate(waveform) }
    }

    // If a ringtone is playing, this call only stops it and its vibration and plays nothing;
    // otherwise it starts a tone.
    Function("playTone") { fileName: String, circleRing: Boolean ->
      // Stop ringtone if it exists
      if (ringtonePlayer != null) {
        tonePlayer?.cancel()
        ringtonePlayer?.stop()
        ringtonePlayer?.release()
        ringtonePlayer = null
        tonePlayer = null
      } else {
        (getReactContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager).run {
          // On API 33 and above, a ToneGenerator dial tone replaces the raw-resource player and
          // vibration below.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            generator?.stopTone()
            // Volume 100 is the maximum on the voice-call stream.
            generator = ToneGenerator(AudioManager.STREAM_VOICE_CALL, 100)
        
            // Plays for 30,000 ms; stopGenerator then schedules the release at the same delay.
            generator?.startTone(ToneGenerator.TONE_SUP_DIAL, 30000)
            stopGenerator()
            return@run
          }

          // Play the tone in communication mode
          audioManager.mode = AudioManager.MODE_IN_COMMUNICATION

          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.requestAudioFocus(
              AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .build()
            )
          } else {
            // That interface is deprecated since API 26
            @Suppress("DEPRECATION")
            audioManager.requestAudioFocus(
              null,
              AudioManager.STREAM_RING,
              AudioManager.AUDIOFOCUS_GAIN
            )
          }

          // Qualified: AudioManager's hidden ringtonePlayer would shadow the module's here.
          this@SystemCallsModule.ringtonePlayer = MediaPlayer().apply {
            // Only the "call" sound loops; any other file plays once.
            if (fileName == "call") isLooping = true
            setOnPreparedListener {
              start()

              if (circleRing) {
                // With timings 0 then 250 at amplitudes 0 and 255, repeating from index 0, this
                // vibrates without a gap until cancelled.
                val timings = longArrayOf(0, 250)
                vibratorEffect = VibrationEffect.createWaveform(timings,
                  intArrayOf(0, 255),
                  0)
                tonePlayer = getReactContext().getSystemService(Context.VIBRATOR_SERVICE).let { it as Vibrator }
                  .apply { vibrate(vibratorEffect!!) }
              } else {
                when (fileName) {
                  "call" -> {
                    // Two short beeps
                    val timings = longArrayOf(0, 200, 150, 200, 1150)
                    // Buzz 200 ms, pause 150, buzz 200, pause 1,150, repeated: one cycle every
                    // 1,700 ms while the looping sound plays.
                    vibratorEffect = VibrationEffect.createWaveform(timings,
                      intArrayOf(0, 255, 0, 255, 0),
                      0)
                    tonePlayer = getReactContext().getSystemService(Context.VIBRATOR_SERVICE).let { it as Vibrator }
                      .apply { vibrate(vibratorEffect!!) }
                  }
                  else -> {
                    // Repeat index -1 plays this once: buzz 150 ms, pause 150, buzz 150.
                    var timings = longArrayOf(0, 150, 150, 150)
                    vibratorEffect = VibrationEffect.createWaveform(timings,
                      intArrayOf(0, 255, 0, 255),
                      -1)
                    tonePlayer = getReactContext().getSystemService(Context.VIBRATOR_SERVICE).let { it as Vibrator }
                      .apply { vibrate(vibratorEffect!!) }
                  }
                }
              }
            }
            setOnErrorListener { _, _, _ ->
              false
            }

            setAudioAttributes(
              AudioAttributes.Builder().apply {
                setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
              }.build()
            )

            // Builds an android.resource URI from the raw resource ID found by name, so fileName
            // must match a file under res/raw.
            setDataSource(getReactContext(), Uri.parse("android.resource://${getReactContext().packageName}/${getReactContext().resources.getIdentifier(fileName, "raw", getReactContext().packageName)}"))
            prepareAsync()
          }
        }
      }
    }

    // Stops every sound source this module owns; safe to call with nothing playing, since every
    // step is null-guarded.
    Function("stopSounds") {
      tonePlayer?.cancel()
      ringtonePlayer?.stop()
      ringtonePlayer?.release()
      tonePlayer = null
      ringtonePlayer = null
      generator?.stopTone()
      generator = null
      // Resets the mode that playRingtone and playTone switched to communication.
      audioManager.mode = AudioManager.MODE_NORMAL
    }

    Function("outputRoute") {
      var route = "auto"
      // From API 31 the selected communication device is read; no selected device gives "unknown".
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        audioManager.getCommunicationDevice()?.let { device ->
          route = when (device.type) {
            AudioDeviceInfo.TYPE_BUILTIN_EARPIECE -> "earpiece"
            AudioDeviceInfo.TYPE_BUILTIN_SPEAKER -> "speaker"
            // USB devices count as bluetooth here, alongside Bluetooth SCO.
            AudioDeviceInfo.TYPE_USB_DEVICE, AudioDeviceInfo.TYPE_BLUETOOTH_SCO -> "bluetooth"
            AudioDeviceInfo.TYPE_USB_HEADSET, AudioDeviceInfo.TYPE_WIRED_HEADSET, AudioDeviceInfo.TYPE_WIRED_HEADPHONES -> "headset"
            else -> "unknown"
          }
        } ?: run {
          route = "unknown"
        }
      } else {
        // Before API 31 the order decides: speakerphone wins over Bluetooth SCO, and neither gives
        // "earpiece".
        route = if (audioManager.isSpeakerphoneOn) "speaker" else if (audioManager.isBluetoothScoOn) "bluetooth" else "earpiece"
      }

      // Headsets are reported as bluetooth
      if (route == "headset") "bluetooth" else route
    }

    Function("setPictureInPicture") { enabled: Boolean ->
      isActive = enabled
      // Below API 31 only isActive is updated, so the flag still affects OnUserLeavesActivity.
      if (Build.VERSION.SDK_INT >= 31) {
        try {
          val currentActivity = appContext.currentActivity!!
          // The wake lock is taken only when the activity is already in picture-in-picture and
          // enabled is true; any other case releases it.
          if (currentActivity.isInPictureInPictureMode && enabled) {
            if (wakeLock == null) {
              wakeLock = (getReactContext().getSystemService(Context.POWER_SERVICE) as PowerManager)
                .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP, "calls:sleeplock")
                .apply { acquire() }
            }
          } else {
            wakeLock?.release()
            wakeLock = null
          }
          // Setting auto-enter to enabled lets the system enter picture-in-picture by itself when
          // the user leaves.
          currentActivity.setPictureInPictureParams(createPictureInPictureParams(enabled))
        } catch (e: IllegalStateException) {
        }
      }
      // Exceptions other than IllegalStateException still propagate.
      null
    }

    Function("inPictureInPicture") { appContext.currentActivity!!.isInPictureInPictureMode }

    // Enters picture-in-picture with auto-enter turned on.
    Function("leavePictureInPicture") { appContext.currentActivity!!.enterPictureInPictureMode(createPictureInPictureParams(true)) }

    OnUserLeavesActivity {
      // Before API 31 auto-enter is unavailable, so this hook enters picture-in-picture by hand
      // when isActive is set.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isActive) {
        appContext.currentActivity!!.enterPictureInPictureMode(createPictureInPictureParams(false))
      }
    }

    Function("bluetoothOn") { (getReactContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager).isBluetoothScoOn }
  }

  /**
   * Throws if the React context is not available, and every system-service lookup here goes
   * through it.
   */
  fun getReactContext() = appContext.reactContext!!

  /** Stops and releases the tone generator once its 30 s tone is over. */
  private fun stopGenerator() {
    // Captures the current generator so the delayed release acts on this instance even if the
    // field changes.
    val tone = generator ?: return
    Handler(Looper.getMainLooper()).postDelayed({
      tone.stopTone()
      tone.release()
      // Clears the field only if no newer generator has replaced this one in the meantime.
      if (generator === tone) generator = null
    }, 30_000)
  }

  /**
   * forced becomes the auto-enter flag; the aspect ratio is a fixed 9:16 portrait.
   */
  private fun createPictureInPictureParams(forced: Boolean): PictureInPictureParams {
    val builder = PictureInPictureParams.Builder()
      .setAspectRatio(Rational(9, 16))
    if (Build.VERSION.SDK_INT >= 31) {
      try {
        // A missing setAutoEnterEnabled is ignored, leaving auto-enter at its default.
        builder.setAutoEnterEnabled(forced)
      } catch (e: NoSuchMethodError) {
      }
    }
    return builder.build()
  }

  @Suppress("DEPRECATION")
  fun setShowOverLockScreen(activity: Activity, attach: Boolean) {
    // From API 27 the activity methods replace the window flags used below.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
      activity.setShowWhenLocked(attach)
      activity.setTurnScreenOn(attach)
    } else {
      val window = activity.window
      // The two flags are always set or cleared together, matching the pair of calls above.
      if (attach) {
        window.addFlags(
          WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
          WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        )
      } else {
        window.clearFlags(
          WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
          WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        )
      }
    }
  }
}
