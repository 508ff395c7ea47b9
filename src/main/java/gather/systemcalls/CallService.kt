package gather.systemcalls

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.util.Log

import unnamed.CallNotificationData
import unnamed.ChannelSettings
import unnamed.Foreground
import unnamed.NotificationAction
import unnamed.NotificationBuilder
import unnamed.OngoingChannel
import unnamed.Permissions

class CallService : Service() {

  override fun onBind(intent: Intent?): IBinder? = null

  override fun onCreate() {
    super.onCreate()
    instance = this
  }

  override fun onDestroy() {
    if (instance === this) instance = null
    super.onDestroy()
  }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    if (intent?.action == "gather.systemcalls.HANG_UP") {
      hangUpAction?.invoke() ?: run {
        pendingCall = null
        instance?.let { service ->
          service.stopForeground(STOP_FOREGROUND_REMOVE)
          service.stopSelf()
        }
      }
    } else {
      pendingCall?.let(::showCallNotification) ?: run {
        // With no call to show, the service still goes to the foreground before it stops.
        showCallNotification(
          CallNotificationData(
            title = "",
            text = "",
            video = false,
            whenMillis = 0,
            hangUpLabel = "",
            channelName = ""
          )
        )
        pendingCall = null
        instance?.let { service ->
          service.stopForeground(STOP_FOREGROUND_REMOVE)
          service.stopSelf()
        }
      }
    }
    return START_NOT_STICKY
  }

  fun showCallNotification(call: CallNotificationData) {
    val channelName = call.channelName
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val nm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
      if (channelName.isNotEmpty() || OngoingChannel.find(nm) == null) {
        val channel = OngoingChannel.create(channelName.ifEmpty { "Calls" })
        ChannelSettings.configure(channel)
        nm.createNotificationChannel(channel)
      }
    }
    val pm = packageManager
    val launch = pm.getLaunchIntentForPackage(packageName)?.apply {
      addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
    }
    val nb = NotificationBuilder(this, "calls_ongoing")
    val iconResId = resources.getIdentifier("notification_icon", "drawable", packageName)
      .takeIf { it != 0 }
      ?: applicationInfo.icon
    nb.notification.icon = iconResId
    val title = call.title
    val hangUpLabel = call.hangUpLabel
    nb.contentTitle = NotificationBuilder.limitCharSequenceLength(title)
    nb.contentText = NotificationBuilder.limitCharSequenceLength(call.text)
    nb.setFlag(Notification.FLAG_ONGOING_EVENT, true)
    nb.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true)
    nb.category = Notification.CATEGORY_CALL
    nb.priority = Notification.PRIORITY_LOW
    nb.foregroundBehavior = Notification.FOREGROUND_SERVICE_IMMEDIATE
    val whenMillis = call.whenMillis
    if (whenMillis > 0L) {
      nb.notification.`when` = whenMillis
      nb.usesChronometer = true
      nb.showWhen = true
    } else {
      nb.usesChronometer = false
    }
    if (launch != null) {
      nb.contentIntent = PendingIntent.getActivity(this, 0, launch, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
    }
    if (hangUpLabel.isNotEmpty()) {
      val hangIntent = PendingIntent.getService(
        this,
        1,
        Intent(this, CallService::class.java).setAction("gather.systemcalls.HANG_UP"),
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
      )
      nb.actions.add(NotificationAction(0, hangUpLabel, hangIntent))
    }
    val notification = nb.build()
    val base = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) 0 else ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
    // Tries the widest service types first and falls back to narrower ones.
    val types = listOf(getServiceTypes(call.video), getServiceTypes(false), base).distinct()
    for (type in types) {
      try {
        Foreground.start(this, 7301, notification, type)
        return
      } catch (e: Exception) {
        Log.w("GatherCalls", "The call's notification couldn't show with types $type", e)
      }
    }
  }

  fun getServiceTypes(video: Boolean): Int {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return 0
    var types = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) 0 else {
      (if (Permissions.check(this, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE else 0) or
        (if (video && Permissions.check(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA else 0)
    }
    if (types == 0) types = ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
    return types
  }

  companion object {
    @JvmField
    @Volatile
    var instance: CallService? = null

    @JvmField
    @Volatile
    var pendingCall: CallNotificationData? = null

    @JvmField
    @Volatile
    var hangUpAction: (() -> Unit)? = null
  }
}
