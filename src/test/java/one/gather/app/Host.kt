package one.gather.app

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Looper
import android.telecom.TelecomManager
import expo.modules.kotlin.AppContext
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowTelecomManager

/**
 * The app as it runs under Robolectric, with Android's part played around it: the main looper
 * runs, started services and activities are handed on, and notification changes are reported.
 * The README's start command and the tests drive the app through it, as the JavaScript side would.
 */
class Host(private val out: (String) -> Unit = {}) {
  val app = RuntimeEnvironment.getApplication() as MainApplication
  val appContext: AppContext get() = app.appContext
  val activity = Robolectric.buildActivity(MainActivity::class.java).setup()
  val events = mutableListOf<Pair<String, Map<String, Any?>?>>()
  val services = mutableMapOf<String, ServiceController<out Service>>()
  private val notificationManager = app.getSystemService(NotificationManager::class.java)!!
  private var shown = mapOf<Pair<String?, Int>, Notification>()
  private var startId = 0

  init {
    // The telecom service places the app's self-managed calls, as a phone allows them.
    shadowOf(app.getSystemService(TelecomManager::class.java)).setCallRequestMode(ShadowTelecomManager.CallRequestMode.ALLOW_ALL)
    // Every data source plays as a short sound.
    ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
    appContext.eventListener = { module, event, body ->
      events += "$module.$event" to body
      out("event $module.$event ${JSONObject(body ?: emptyMap<String, Any?>())}")
    }
    settle()
  }

  /** Calls a module's function with arguments as JavaScript hands them in, then lets Android run. */
  fun call(module: String, function: String, vararg args: Any?): Any? =
    appContext.call(module, function, args.toList()).also { settle() }

  fun notification(tag: String?, id: Int) = shown[tag to id]

  /** Fires a notification's action, or its body without a title, as a user's tap would. */
  fun tap(tag: String?, id: Int, title: String? = null) {
    val notification = shown[tag to id] ?: throw IllegalArgumentException("No notification $tag $id")
    val intent = if (title == null) notification.contentIntent ?: throw IllegalArgumentException("$tag $id has no content intent")
      else buttons(notification).firstOrNull { it.first == title }?.second
    (intent ?: throw IllegalArgumentException("No action $title on $tag $id")).send()
    settle()
  }

  /** A notification's buttons: the app's actions, between the Decline and Answer that a call style draws. */
  private fun buttons(notification: Notification): List<Pair<String, PendingIntent?>> {
    val decline = notification.extras.getParcelable(Notification.EXTRA_DECLINE_INTENT, PendingIntent::class.java)
    val answer = notification.extras.getParcelable(Notification.EXTRA_ANSWER_INTENT, PendingIntent::class.java)
    val actions = notification.actions.orEmpty().filter { it.actionIntent != decline && it.actionIntent != answer }
      .map { it.title.toString() to it.actionIntent }
    return if (answer == null) actions else listOf("Decline" to decline) + actions + ("Answer" to answer)
  }

  fun settle() {
    val shadowApp = shadowOf(app)
    do {
      shadowOf(Looper.getMainLooper()).idle()
      val service = shadowApp.nextStartedService?.also(::startService)
      val started = shadowApp.nextStartedActivity?.also {
        if (it.component?.className == MainActivity::class.java.name) activity.newIntent(it) else out("activity ${it.action}")
      }
      services.entries.removeIf { (_, controller) ->
        shadowOf(controller.get()).isStoppedBySelf.also { stopped -> if (stopped) controller.destroy() }
      }
    } while (service != null || started != null)
    val now = notificationManager.activeNotifications.associate { (it.tag to it.id) to it.notification }
    for ((key, notification) in now) {
      if (shown[key] !== notification) {
        val actions = buttons(notification).joinToString(", ") { it.first }
        val extras = notification.extras
        out("notification ${key.first} ${key.second} \"${extras.getCharSequence(Notification.EXTRA_TITLE) ?: ""}\" \"${extras.getCharSequence(Notification.EXTRA_TEXT) ?: ""}\" [$actions]")
      }
    }
    (shown.keys - now.keys).forEach { out("cancelled ${it.first} ${it.second}") }
    shown = now
  }

  private fun startService(intent: Intent) {
    val name = intent.component!!.className
    @Suppress("UNCHECKED_CAST")
    val controller = services.getOrPut(name) {
      Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create()
    }
    controller.withIntent(intent).startCommand(0, ++startId)
  }

  /** Runs one line of the start command's input: `Module.function JSON-ARRAY` or `tap TAG ID [TITLE]`. */
  fun run(line: String) {
    try {
      if (line.startsWith("tap ")) {
        val parts = line.split(" ", limit = 4)
        tap(parts[1].takeIf { it != "null" }, parts[2].toInt(), parts.getOrNull(3))
      } else {
        val name = line.substringBefore(" ")
        val args = JSONArray(line.substringAfter(" ", "[]").ifBlank { "[]" })
        val result = call(name.substringBefore("."), name.substringAfter("."), *plain(args).toTypedArray())
        out("result ${JSONObject.wrap(if (result == Unit) null else result) ?: "null"}")
      }
    } catch (e: Exception) {
      out("error ${e.message ?: e}")
    }
  }

  private fun plain(json: JSONArray): List<Any?> = (0 until json.length()).map { plain(json.get(it)) }

  private fun plain(value: Any?): Any? = when (value) {
    is JSONArray -> plain(value)
    is JSONObject -> value.keys().asSequence().associateWith { plain(value.get(it)) }
    JSONObject.NULL -> null
    else -> value
  }
}
