package unnamed

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.telecom.PhoneAccount
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import android.telecom.VideoProfile

import gather.systemcalls.CallService

/** The state of the app's calls that the module and the activity share. */
object SystemCallControl {
  var circle: String? = null
  lateinit var context: Context

  /** The call that a tap on the incoming call's notification opened the app with: its id and whether to answer. */
  @Volatile
  var pendingCall: Map<String, Any?>? = null
  var pendingCallAction: ((Map<String, Any?>) -> Unit)? = null

  val hasOngoingCall get() = CallService.pendingCall != null
  val hasIncomingCall get() = CallNotifier.activeCallId != null

  fun stopOngoingCall() {
    CallService.pendingCall = null
    CallService.instance?.let { service ->
      service.stopForeground(Service.STOP_FOREGROUND_REMOVE)
      service.stopSelf()
    }
  }

  fun setOngoingCallMuted(callId: String, muted: Boolean) {
    if (!SystemCallsConnectionService.activeConnections.containsKey(callId)) return
    (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).isMicrophoneMute = muted
  }

  /** Places a self-managed call to calleeId in circle; its connection's id is the callee's id. */
  fun onOutgoingCall(circle: String, calleeId: String, video: Boolean) {
    val telecomManager = context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
    val account = PhoneAccountHandle(ComponentName(context, SystemCallsConnectionService::class.java), "calls")
    if (telecomManager.getPhoneAccount(account) == null) {
      val label = context.applicationInfo.loadLabel(context.packageManager)
      telecomManager.registerPhoneAccount(
        PhoneAccount.builder(account, label)
          .setCapabilities(PhoneAccount.CAPABILITY_SELF_MANAGED or PhoneAccount.CAPABILITY_VIDEO_CALLING)
          .addSupportedUriScheme(PhoneAccount.SCHEME_SIP)
          .build()
      )
    }
    telecomManager.placeCall(Uri.parse("sip:$calleeId@$circle"), Bundle().apply {
      putParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, account)
      putInt(TelecomManager.EXTRA_START_CALL_WITH_VIDEO_STATE, if (video) VideoProfile.STATE_BIDIRECTIONAL else VideoProfile.STATE_AUDIO_ONLY)
      putBundle(TelecomManager.EXTRA_OUTGOING_CALL_EXTRAS, Bundle().apply { putString("gather.call.id", calleeId) })
    })
  }
}
