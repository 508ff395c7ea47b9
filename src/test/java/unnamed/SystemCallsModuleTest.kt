/*
 * Tests SystemCallsModule both by function name through Host.call and by numeric action id through
 * CallSystemAction. setUp clears static state in CallService, CallNotifier, SystemCallControl,
 * SystemCallsConnectionService and RingtoneController before building a new Host, because those
 * statics outlive each test; the Host's output lines, such as "activity <intent action>", collect
 * in `out`. The incoming ringing notification is found under tag "gather.call" and id 7302, and
 * the ongoing call's notification under no tag and id 7301. Getters such as `ringing` and
 * `wakeLockHeld` read fresh state on every use, so one getter can be checked before and after an
 * action.
 */
package unnamed

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.ToneGenerator
import android.os.PowerManager
import android.os.Vibrator
import android.telecom.Connection
import android.telecom.TelecomManager
import com.sun.net.httpserver.HttpServer
import gather.systemcalls.CallService
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import one.gather.app.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.AudioDeviceInfoBuilder
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowPowerManager
import org.robolectric.shadows.ShadowTelecomManager
import org.robolectric.shadows.ShadowToneGenerator

@RunWith(RobolectricTestRunner::class)
class SystemCallsModuleTest {
  private val app = RuntimeEnvironment.getApplication()
  private val audio = app.getSystemService(AudioManager::class.java)!!
  private val power = shadowOf(app.getSystemService(PowerManager::class.java))
  /**
   * The shadow is fetched again on every read, so each check sees the current vibration state.
   */
  private val vibrator get() = shadowOf(app.getSystemService(Vibrator::class.java))
  private val out = mutableListOf<String>()
  private lateinit var host: Host
  private val module get() = host.appContext.module("SystemCalls") as SystemCallsModule
  private val ringing get() = host.notification("gather.call", 7302)
  private val wakeLockHeld get() = ShadowPowerManager.getLatestWakeLock()?.isHeld == true

  @Before
  fun setUp() {
    CallService.instance = null
    CallService.pendingCall = null
    CallNotifier.activeCallId = null
    SystemCallControl.pendingCall = null
    SystemCallsConnectionService.activeConnections.clear()
    RingtoneController.player = null
    RingtoneController.vibrator = null
    // Every output line from the host is appended to `out`, which later assertions compare against
    // started settings screens.
    host = Host { out += it }
  }

  private fun call(function: String, vararg args: Any?) = host.call("SystemCalls", function, *args)

  /**
   * The arguments go in as one array, and the host is settled before the result is returned.
   */
  private fun action(id: Int, vararg args: Any?) = CallSystemAction(module, id).invoke(args).also { host.settle() }

  /**
   * `until` is now plus inMs, so a negative inMs gives a deadline already in the past.
   */
  private fun incoming(id: String, title: String, inMs: Long, declineUrl: String = "") = mapOf(
    "callId" to id, "title" to title, "answer" to "Answer", "decline" to "Decline",
    "until" to System.currentTimeMillis() + inMs, "declineUrl" to declineUrl, "authorization" to "Bearer t"
  )

  @Test
  fun anIncomingCallRingsUntilItsTimeAndDeclineCancelsItAndTellsTheServer() {
    // A call whose deadline has already passed posts no ringing notification.
    call("showIncomingCall", incoming("c0", "Late", -1))
    assertNull(ringing)

    val requests = LinkedBlockingQueue<String>()
    // Port 0 takes any free port; the handler records method, path and Authorization header, then
    // answers 204 with no body.
    val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    server.createContext("/") {
      requests += "${it.requestMethod} ${it.requestURI} ${it.requestHeaders.getFirst("Authorization")}"
      it.sendResponseHeaders(204, -1)
      it.close()
    }
    server.start()
    call("showIncomingCall", incoming("c1", "Ada", 60_000, "http://127.0.0.1:${server.address.port}/decline"))
    val buttons = listOf(Notification.EXTRA_DECLINE_INTENT, Notification.EXTRA_ANSWER_INTENT)
    // The actions are decline then answer, carrying the same PendingIntents as the extras.
    assertEquals(buttons.map { ringing!!.extras.getParcelable(it, PendingIntent::class.java) }, ringing!!.actions.map { it.actionIntent })
    // Ending a different call id leaves this one ringing.
    call("endIncomingCall", "c2")
    assertNotNull(ringing)

    host.tap("gather.call", 7302, "Decline")
    assertNull(ringing)
    // Decline sends a POST to declineUrl with the call's Authorization header; poll waits up to
    // ten seconds for the server thread to record it.
    assertEquals("POST /decline Bearer t", requests.poll(10, TimeUnit.SECONDS))
    server.stop(0)
  }

  @Test
  fun aSecondIncomingCallIsIgnoredAndTappingTheFirstHandsItToTheAppOnce() {
    call("showIncomingCall", incoming("c1", "Ada", 60_000))
    call("showIncomingCall", incoming("c2", "Bob", 60_000))
    // The second call arrives while the first rings, so the first call's title stays.
    assertEquals("Ada", ringing!!.extras.getCharSequence(Notification.EXTRA_TITLE).toString())

    host.tap("gather.call", 7302, "Answer")
    val answered = mapOf("callId" to "c1", "answer" to true)
    assertEquals("SystemCalls.pendingCall" to answered, host.events.last())
    assertEquals(answered, call("takePendingCall"))
    // takePendingCall hands the answered call out once and then returns null.
    assertNull(call("takePendingCall"))
    host.tap("gather.call", 7302)
    // Tapping the notification without an action records the call as not answered.
    assertEquals(mapOf("callId" to "c1", "answer" to false), call("takePendingCall"))

    call("endIncomingCall", "c1")
    assertNull(ringing)
  }

  @Test
  fun theOngoingCallKeepsCallServiceInTheForegroundUntilItStopsOrIsHungUp() {
    val ongoing = mapOf("title" to "Ada", "text" to "On call", "hangUp" to "Hang up", "since" to 1000)
    call("startOngoing", ongoing)
    val service = shadowOf(CallService.instance!!)
    assertEquals("calls_ongoing", service.lastForegroundNotification.channelId)
    host.tap(null, 7301, "Hang up")
    assertEquals("SystemCalls.hangUp" to null, host.events.last())
    // While hangUpAction is set, Hang up only emits the event and the ongoing notification stays.
    assertNotNull(host.notification(null, 7301))

    call("stopOngoing")
    assertTrue(service.isStoppedBySelf)
    assertNull(host.notification(null, 7301))

    // With hangUpAction cleared, the same tap ends the service and removes the notification
    // instead.
    CallService.hangUpAction = null
    call("startOngoing", ongoing)
    host.tap(null, 7301, "Hang up")
    assertNull(CallService.instance)
    assertNull(host.notification(null, 7301))
  }

  @Test
  fun ringingFollowsTheRingerModeAndTheCallStateAndPlayingTakesAnyUri() {
    // Normal mode plays and vibrates, vibrate mode only vibrates, and silent mode does neither.
    for ((ringer, plays, vibrates) in listOf(
      Triple(AudioManager.RINGER_MODE_NORMAL, true, true),
      Triple(AudioManager.RINGER_MODE_VIBRATE, false, true),
      Triple(AudioManager.RINGER_MODE_SILENT, false, false)
    )) {
      audio.ringerMode = ringer
      action(1, "Calls")
      assertEquals(plays, RingtoneController.player?.isPlaying == true)
      assertEquals(vibrates, vibrator.isVibrating)
    }
    audio.ringerMode = AudioManager.RINGER_MODE_NORMAL
    audio.mode = AudioManager.MODE_IN_CALL
    // During a call, action 1 starts neither sound nor vibration, even in normal ringer mode.
    action(1, "Calls")
    assertNull(RingtoneController.player)
    assertFalse(vibrator.isVibrating)

    // Action 2 plays the given URI, looping when the flag is true.
    action(2, "file:///tone.ogg", true)
    assertTrue(RingtoneController.player!!.isPlaying && RingtoneController.player!!.isLooping)
  }

  @Test
  fun proximityModeHoldsTheProximityWakeLockAndPointsTheVolumeKeysAtTheCall() {
    power.setIsWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, true)
    // Proximity mode needs the proximity wake lock level to be supported, which is set just above.
    action(4, "proximity")
    assertTrue(wakeLockHeld)
    assertEquals(AudioManager.STREAM_VOICE_CALL, host.activity.get().volumeControlStream)
    action(4, "normal")
    assertFalse(wakeLockHeld)
    // Normal mode releases the lock and hands the volume keys back to the default stream.
    assertEquals(AudioManager.USE_DEFAULT_STREAM_TYPE, host.activity.get().volumeControlStream)
  }

  @Test
  fun theOtherActionsOpenAndReportWhatTheirCommentsSay() {
    action(0, "Ringing")
    assertEquals("Ringing", app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel("calls_incoming").name)
    // Action 11 opens two settings screens, in the order listed.
    action(11)
    assertEquals(listOf("activity android.settings.CHANNEL_NOTIFICATION_SETTINGS", "activity android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENT"), out)

    assertEquals(false, action(9))
    shadowOf(audio).setOutputDevices(listOf(AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BLUETOOTH_A2DP).build()))
    // Action 9 is false with no outputs and true once a Bluetooth A2DP output is present.
    assertEquals(true, action(9))
    assertEquals(false, action(10))
    power.setIsInteractive(false)
    // Action 12 is false while the device is not interactive.
    assertEquals(false, action(12))

    host.appContext.currentActivity = null
    assertEquals(false, action(7))
    action(8)
    // Action 7 is false with no current activity, and true after action 8 has run.
    assertEquals(true, action(7))
  }

  @Test
  fun outgoingCallsConnectAndAnsweringOneDisconnectsTheOthers() {
    // Telecom must accept call requests, otherwise the outgoing connection is never created.
    shadowOf(app.getSystemService(TelecomManager::class.java)).setCallRequestMode(ShadowTelecomManager.CallRequestMode.ALLOW_ALL)
    call("startOutgoingCall", "team", "bob", false)
    assertEquals(false, call("callAudioActive"))
    call("outgoingConnected", "bob")
    assertEquals(true, call("inSystemCall"))
    assertEquals(true, call("callAudioActive"))
    // Call audio counts as active only after outgoingConnected, and the token is "sip:" plus the
    // callee, "@", and the team.
    assertEquals("sip:bob@team", call("callToken"))

    call("setCallMuted", "bob", true)
    call("setCallMuted", "nobody", false)
    // Muting an unknown id does not undo bob's mute.
    assertTrue(audio.isMicrophoneMute)

    call("startOutgoingCall", "team", "carol", true)
    val bob = SystemCallsConnectionService.activeConnections["bob"]!!
    call("answerCall", "carol")
    assertEquals(mapOf("carol" to Connection.STATE_ACTIVE), SystemCallsConnectionService.activeConnections.mapValues { it.value.state })
    // Answering carol leaves her as the only active connection, and bob ends disconnected.
    assertEquals(Connection.STATE_DISCONNECTED, bob.state)
  }

  @Test
  fun ringtonesAndTonesPlayAndStopSoundsStopsThem() {
    val players = mutableListOf<MediaPlayer>()
    ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
    call("playRingtone", "file:///ring.ogg")
    call("playRingtone", "file:///ring.ogg")
    // The second playRingtone releases the first player, leaving it in END.
    assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.first()).state)
    assertTrue(players.last().isPlaying && players.last().isLooping && vibrator.isVibrating)
    // Ringing switches audio to communication mode.
    assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.mode)

    call("playTone", "call", false)
    assertFalse(vibrator.isVibrating)
    assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.last()).state)
    // The first playTone stops the ringtone and the vibration but plays no tone.
    assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty())
    call("playTone", "call", false)
    // The second playTone plays exactly one supervisory dial tone.
    assertEquals(ToneGenerator.TONE_SUP_DIAL, ShadowToneGenerator.getPlayedTones().single().type())

    call("playRingtone", null)
    // A null URI still vibrates.
    assertTrue(vibrator.isVibrating)
    call("stopSounds")
    assertFalse(vibrator.isVibrating)
    // stopSounds stops the vibration and puts the audio mode back to normal.
    assertEquals(AudioManager.MODE_NORMAL, audio.mode)
  }

  @Test
  fun theScreenRouteAndPictureInPictureFunctionsWorkOnTheCurrentActivity() {
    val activity = shadowOf(host.activity.get())
    call("setScreen", "call")
    assertTrue(activity.showWhenLocked && activity.turnScreenOn)
    call("setScreen", "normal")
    // "call" sets both showWhenLocked and turnScreenOn, while "normal" clears both.
    assertFalse(activity.showWhenLocked || activity.turnScreenOn)

    assertEquals("unknown", call("outputRoute"))
    val headset = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADSET).build()
    shadowOf(audio).setAvailableCommunicationDevices(listOf(headset))
    audio.setCommunicationDevice(headset)
    assertEquals("bluetooth", call("outputRoute"))
    audio.isBluetoothScoOn = true
    assertEquals(true, call("bluetoothOn"))
    assertEquals(true, call("screenOn"))
    assertEquals(false, call("fullScreenAllowed"))
    call("openCallSoundSettings", "calls_incoming")
    call("openFullScreenSettings")
    // Both settings screens are started on the current activity, in call order.
    assertEquals(listOf("activity android.settings.CHANNEL_NOTIFICATION_SETTINGS", "activity android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENT"), out)

    assertEquals(false, call("inPictureInPicture"))
    call("leavePictureInPicture")
    assertEquals(true, call("inPictureInPicture"))
    call("setPictureInPicture", true)
    assertTrue(wakeLockHeld)
    call("setPictureInPicture", false)
    assertFalse(wakeLockHeld)
    call("setPictureInPicture", true)
    host.appContext.destroy()
    // Destroying the app context releases the picture-in-picture wake lock.
    assertFalse(wakeLockHeld)

    host.appContext.currentActivity = null
    // With no current activity, setScreen throws NullPointerException.
    assertThrows(NullPointerException::class.java) { call("setScreen", "call") }
  }
}
