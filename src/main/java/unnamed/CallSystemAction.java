/*
 * Carries out one of several call-related platform operations, picked by a fixed integer id,
 * behind a one-argument Kotlin function. Each branch that needs input casts the single argument to
 * an Object array and reads its slots by position, then works through the module's contexts and
 * Android system services. Branches share state across invocations: RingtoneController's playback,
 * focus and vibrator fields, CallNotifier.activeCallId, CallService.pendingCall, and the module's
 * audioMode and wakeLock. Posting an incoming-call notification records its id, and the cancel
 * branch removes it only when the ids agree, so the two work as a pair.
 */
package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

import gather.systemcalls.CallActionReceiver;
import gather.systemcalls.CallService;
import gather.systemcalls.IncomingCallRecord;
import gather.systemcalls.OngoingCall;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Runs one of the system-call module's functions, chosen by {@code actionId}, on an arguments array. */
public final class CallSystemAction implements Function1 {
   /**
    * Selects the branch in invoke; any value other than 0 to 11 runs the default branch, which
    * reports whether the device is interactive.
    */
   public final int actionId;
   /**
    * Source of the React contexts, and holder of audioMode and wakeLock, which branch 4 reads and
    * replaces.
    */
   public final SystemCallsModule module;

   public CallSystemAction(SystemCallsModule module, int actionId) {
      this.actionId = actionId;
      this.module = module;
   }

   /**
    * Returns null from branches 0, 8 and 11, a Boolean from 7, 9, 10 and the default, and
    * Unit.INSTANCE from the rest; an argument of the wrong shape fails with a ClassCastException
    * or an out-of-bounds index.
    */
   @Override
   public final Object invoke(Object object) {
      switch (this.actionId) {
         // Opens the notification-channel settings screen; args[0] is the channel id handed to
         // ensureChannel. Notification channels exist only from API 26, so on older versions
         // nothing happens.
         case 0: {
            Object[] args = (Object[]) object;
            SystemCallsModule systemCallsModule = this.module;
            String channel = (String) args[0];
            if (Build.VERSION.SDK_INT >= 26) {
               CallNotifier.ensureChannel(systemCallsModule.getReactContext(), channel);
               // The screen always opens "calls_incoming", whatever id was passed. Starting an
               // activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
               Intent intent = new Intent("android.settings.CHANNEL_NOTIFICATION_SETTINGS").putExtra("android.provider.extra.APP_PACKAGE", systemCallsModule.getReactContext().getPackageName()).putExtra("android.provider.extra.CHANNEL_ID", "calls_incoming").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               try {
                  systemCallsModule.getReactContext().startActivity(intent);
               } catch (Throwable th) {
                  // Ignored: the settings screen could not be opened.
               }
            }
            return null;
         }
         // Starts ringing for an incoming call. RingtoneController.clear() runs first, even when
         // the checks below end up playing nothing.
         case 1: {
            String str3 = (String) ((Object[]) object)[0];
            ReactApplicationContext reactContext3 = this.module.getReactContext();
            AudioAttributes audioAttributes4 = RingtoneController.audioAttributes;
            RingtoneController.clear();
            AudioManager audioManager5 = (AudioManager) reactContext3.getSystemService(Context.AUDIO_SERVICE);
            // Ring only when no call is active and the ringer isn't silent.
            if (audioManager5.getMode() != AudioManager.MODE_IN_CALL && audioManager5.getMode() != AudioManager.MODE_IN_COMMUNICATION) {
               int ringerMode5 = audioManager5.getRingerMode();
               // In vibrate mode the ringtone block is skipped but the vibration below still runs;
               // only normal mode also plays sound.
               if (ringerMode5 != AudioManager.RINGER_MODE_SILENT) {
                  if (ringerMode5 == AudioManager.RINGER_MODE_NORMAL) {
                     // The system default URI is the fallback when no ringtone is set.
                     Uri actualDefaultRingtoneUri5 = RingtoneManager.getActualDefaultRingtoneUri(reactContext3, RingtoneManager.TYPE_RINGTONE);
                     if (actualDefaultRingtoneUri5 == null) {
                        actualDefaultRingtoneUri5 = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                     }
                     if (actualDefaultRingtoneUri5 != null) {
                        AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = RingtoneController.focusListener;
                        // The audio manager and, from API 26, the focus request go into
                        // RingtoneController's static fields, so they outlive this invocation.
                        RingtoneController.audioManager = audioManager5;
                        if (Build.VERSION.SDK_INT >= 26) {
                           AudioFocusRequest audioFocusRequestBuild7 = AudioFocusCompat.createBuilder().setAudioAttributes(audioAttributes4).setOnAudioFocusChangeListener(onAudioFocusChangeListener).build();
                           AudioFocusCompat.requestFocus(audioManager5, audioFocusRequestBuild7);
                           RingtoneController.focusRequest = audioFocusRequestBuild7;
                        } else {
                           // Before API 26, transient focus is requested on the ring stream with
                           // the same listener.
                           audioManager5.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_RING, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                        }
                        // Plays looping, with ringtone usage and sonification content.
                        RingtoneController.play(reactContext3, actualDefaultRingtoneUri5, true, AudioAttributes.USAGE_NOTIFICATION_RINGTONE, AudioAttributes.CONTENT_TYPE_SONIFICATION);
                     }
                  }
                  // Vibration runs only when the device reports a vibrator; that Vibrator is then
                  // kept in RingtoneController.vibrator.
                  long[] vibrator7 = RingtoneController.vibrationPattern;
                  Vibrator vibrator9 = reactContext3.getSystemService(Vibrator.class);
                  if (vibrator9 != null && vibrator9.hasVibrator()) {
                     if (Build.VERSION.SDK_INT >= 26) {
                        vibrator9.vibrate(AudioFocusCompat.createWaveform(vibrator7), audioAttributes4);
                     } else {
                        // The repeat index 1 makes the pattern loop back to its second entry until
                        // the vibration is cancelled.
                        vibrator9.vibrate(vibrator7, 1);
                     }
                     RingtoneController.vibrator = vibrator9;
                  }
               }
            }
            return Unit.INSTANCE;
         }
         // Plays the sound at the URI string in args[0], looping when args[1] is true, after
         // clearing current playback. Unlike branch 1 it uses voice-communication usage with
         // speech content, and takes no audio focus and no vibration.
         case 2: {
            Object[] args = (Object[]) object;
            String uri = (String) args[0];
            // A null args[1] fails on unboxing.
            boolean looping = (Boolean) args[1];
            ReactApplicationContext reactContext4 = this.module.getReactContext();
            RingtoneController.clear();
            RingtoneController.play(reactContext4, Uri.parse(uri), looping, AudioAttributes.USAGE_VOICE_COMMUNICATION, AudioAttributes.CONTENT_TYPE_SPEECH);
            return Unit.INSTANCE;
         }
         // Shows the ongoing-call notification through CallService. pendingCall is assigned before
         // either path, so it is in place before any service start; a running instance is told
         // directly instead.
         case 3: {
            OngoingCall ongoingCall3 = (OngoingCall) ((Object[]) object)[0];
            ReactApplicationContext reactContext5 = this.module.getReactContext();
            CallNotificationData callNotificationData = new CallNotificationData(ongoingCall3.getTitle(), ongoingCall3.getText(), ongoingCall3.getVideo(), (long) ongoingCall3.getSince(), ongoingCall3.getHangUp(), ongoingCall3.getChannel());
            CallService.pendingCall = callNotificationData;
            CallService service = CallService.instance;
            if (service != null) {
               service.showCallNotification(callNotificationData);
            } else {
               try {
                  Intent intent = new Intent(reactContext5, CallService.class);
                  // From API 26 the service is started as a foreground service; a start failure is
                  // logged, not thrown.
                  if (Build.VERSION.SDK_INT >= 26) {
                     ServiceStarter.startForeground(reactContext5, intent);
                  } else {
                     reactContext5.startService(intent);
                  }
               } catch (Exception e) {
                  Log.w("GatherCalls", "The call's foreground service didn't start", e);
               }
            }
            return Unit.INSTANCE;
         }
         // Sets the in-call audio mode from args[0]. The previous mode is captured before the
         // overwrite so ModeUpdateTask receives both on the UI thread.
         case 4: {
            String mode = (String) ((Object[]) object)[0];
            SystemCallsModule systemCallsModule2 = this.module;
            String previousMode = systemCallsModule2.audioMode;
            systemCallsModule2.audioMode = mode;
            Activity currentActivity9 = systemCallsModule2.getAppContext().currentActivity();
            if (currentActivity9 == null) {
               // Falls back to the activity in CurrentActivity.ref; with neither, the UI update is
               // skipped but the wake-lock handling below still runs.
               currentActivity9 = (Activity)CurrentActivity.ref.get();
            }
            if (currentActivity9 != null) {
               currentActivity9.runOnUiThread(new ModeUpdateTask(mode, currentActivity9, previousMode, systemCallsModule2, 17));
            }
            boolean proximity = StringUtils.equalsNullSafe(mode, "proximity");
            PowerManager.WakeLock wakeLock = systemCallsModule2.wakeLock;
            if (proximity) {
               // A lock already held is left alone, so repeated "proximity" calls keep one lock; a
               // lock that exists but is no longer held is replaced.
               if (wakeLock == null || !wakeLock.isHeld()) {
                  PowerManager powerManager = (PowerManager) systemCallsModule2.getReactContext().getSystemService(Context.POWER_SERVICE);
                  // On devices without the proximity screen-off level, no lock is taken.
                  if (powerManager.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) {
                     PowerManager.WakeLock wakeLock2 = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "gather:call-proximity");
                     // Not reference counted, so a single release frees it.
                     wakeLock2.setReferenceCounted(false);
                     // The timeout of 14,400,000 ms is 4 hours (14,400 s / 3,600), after which the
                     // lock lapses by itself.
                     wakeLock2.acquire(14400000L);
                     systemCallsModule2.wakeLock = wakeLock2;
                  }
               }
            } else {
               if (wakeLock != null && wakeLock.isHeld()) {
                  // Waits for the proximity sensor to clear before the screen turns back on.
                  wakeLock.release(PowerManager.RELEASE_FLAG_WAIT_FOR_NO_PROXIMITY);
               }
               // Any mode other than "proximity" drops the reference, even when no lock was held.
               systemCallsModule2.wakeLock = null;
            }
            return Unit.INSTANCE;
         }
         // Posts the incoming-call notification for the IncomingCallRecord in args[0], trying a
         // call-style version first and a plain one as fallback.
         case 5: {
            IncomingCallRecord incomingCallRecord2 = (IncomingCallRecord) ((Object[]) object)[0];
            ReactApplicationContext reactContext6 = this.module.getReactContext();
            String callId = incomingCallRecord2.getCallId();
            String title = incomingCallRecord2.getTitle();
            String text = incomingCallRecord2.getText();
            boolean video = incomingCallRecord2.getVideo();
            long until = (long) incomingCallRecord2.getUntil();
            String answer = incomingCallRecord2.getAnswer();
            String decline = incomingCallRecord2.getDecline();
            String channel = incomingCallRecord2.getChannel();
            String declineUrl = incomingCallRecord2.getDeclineUrl();
            String authorization = incomingCallRecord2.getAuthorization();
            IncomingCallData incomingCallData = new IncomingCallData(callId, title, text, video, until, answer, decline, channel, declineUrl, authorization);
            // Example: until = now + 30,000 gives remaining = 30,000 ms for the builders; an until
            // already past posts nothing and leaves activeCallId unchanged.
            long remaining = until - System.currentTimeMillis();
            if (remaining > 0) {
               CallNotifier.ensureChannel(reactContext6, channel);
               String title2 = title;
               Notification notification = null;
               // An empty title falls back to the text, since the call style needs a person with a
               // non-empty name.
               if (title2.length() == 0) {
                  title2 = text;
               }
               NotificationPerson notificationPerson5 = new NotificationPerson();
               notificationPerson5.name = title2;
               notificationPerson5.uri = null;
               notificationPerson5.key = null;
               notificationPerson5.icon = null;
               notificationPerson5.bot = false;
               notificationPerson5.important = true;
               PendingIntent pendingIntent2 = CallNotifier.createIntent(reactContext6, callId, false, 1);
               PendingIntent pendingIntent4 = CallNotifier.createIntent(reactContext6, callId, true, 2);
               // The extras carry the id, URL and authorization used for the decline.
               PendingIntent pendingIntentCreateCallIntent = PendingIntent.getBroadcast(reactContext6, 3, new Intent(reactContext6, CallActionReceiver.class).setAction("gather.systemcalls.DECLINE").putExtra("gather.call.id", callId).putExtra("gather.call.declineUrl", declineUrl).putExtra("gather.call.authorization", authorization), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
               // First choice: a call-style notification.
               try {
                  NotificationBuilder notificationBuilderCreateBuilder = CallNotifier.createBuilder(reactContext6, incomingCallData, remaining, pendingIntent2, notificationPerson5);
                  Objects.requireNonNull(pendingIntentCreateCallIntent, "declineIntent is required");
                  Call call = new Call();
                  // Only a non-empty person name lets the call style be built.
                  if (!TextUtils.isEmpty(notificationPerson5.name)) {
                     call.callType = 1;
                     call.person = notificationPerson5;
                     call.answerIntent = pendingIntent4;
                     call.declineIntent = pendingIntentCreateCallIntent;
                     call.hangUpIntent = null;
                  } else {
                     Checks.fail("person must have a non-empty a name");
                     call = null;
                  }
                  call.isVideo = video;
                  notificationBuilderCreateBuilder.setStyle(call);
                  notification = notificationBuilderCreateBuilder.build();
               } catch (Exception e2) {
                  Log.w("GatherCalls", "The call's notification couldn't be a call's", e2);
               }
               // Recorded whether or not the call style was built; branch 6 compares against it
               // before cancelling.
               CallNotifier.activeCallId = incomingCallData.callId;
               NotificationManager notificationManager = (NotificationManager) reactContext6.getSystemService(Context.NOTIFICATION_SERVICE);
               // Candidates in order of preference: slot 0 holds the call-style notification or
               // null, slot 1 the plain fallback.
               Notification[] notifications = new Notification[2];
               notifications[0] = notification;
               // Fallback: a plain notification with decline and answer actions.
               NotificationBuilder notificationBuilderCreateBuilder2 = CallNotifier.createBuilder(reactContext6, incomingCallData, remaining, pendingIntent2, notificationPerson5);
               // The fallback adds decline before answer, reusing the same pending intents as the
               // call style.
               NotificationAction notificationAction2 = new NotificationAction(0, incomingCallData.decline, pendingIntentCreateCallIntent);
               notificationBuilderCreateBuilder2.actions.add(notificationAction2);
               notificationBuilderCreateBuilder2.actions.add(new NotificationAction(0, incomingCallData.answer, pendingIntent4));
               notifications[1] = notificationBuilderCreateBuilder2.build();
               // Tries candidates in order: a successful post or a SecurityException ends the
               // loop, while an IllegalArgumentException moves on to the next candidate.
               for (Notification notification2 : (ArrayList<Notification>) CollectionUtils.toList(notifications)) {
                  // FLAG_INSISTENT repeats the sound until the notification is handled.
                  notification2.flags |= Notification.FLAG_INSISTENT;
                  try {
                     // Tag "gather.call" with id 7302 is the pair that branch 6 cancels.
                     notificationManager.notify("gather.call", 7302, notification2);
                     break;
                  } catch (SecurityException e4) {
                     Log.w("GatherCalls", "Notifications are off: the call can't ring", e4);
                     break;
                  } catch (IllegalArgumentException e3) {
                     Log.w("GatherCalls", "The call's notification was refused", e3);
                  }
               }
            }
            return Unit.INSTANCE;
         }
         // Cancels the incoming-call notification. Example: active id "a" with args[0] "b" returns
         // at once; args[0] "a" or null, or no active id, clears the record and cancels.
         case 6: {
            String callId = (String) ((Object[]) object)[0];
            ReactContext reactContext7 = this.module.getReactContext();
            String activeCallId = CallNotifier.activeCallId;
            if (callId != null && activeCallId != null && !activeCallId.equals(callId)) {
               return Unit.INSTANCE;
            }
            CallNotifier.activeCallId = null;
            ((NotificationManager) reactContext7.getSystemService(Context.NOTIFICATION_SERVICE)).cancel("gather.call", 7302);
            return Unit.INSTANCE;
         }
         // Reports whether the current activity, or the one in CurrentActivity.ref, is in
         // picture-in-picture mode; with no activity it reports false.
         case 7: {
            SystemCallsModule systemCallsModule3 = this.module;
            Activity currentActivity11 = systemCallsModule3.getAppContext().currentActivity();
            if (currentActivity11 == null) {
               currentActivity11 = (Activity)CurrentActivity.ref.get();
            }
            if (currentActivity11 != null && currentActivity11.isInPictureInPictureMode()) {
               return Boolean.TRUE;
            }
            return Boolean.FALSE;
         }
         // Runs ActivityTask kind 2 on the UI thread of the current or remembered activity, and
         // returns null either way.
         case 8: {
            Activity currentActivity = this.module.getAppContext().currentActivity();
            if (currentActivity == null) {
               currentActivity = (Activity)CurrentActivity.ref.get();
               if (currentActivity == null) {
                  return null;
               }
            }
            currentActivity.runOnUiThread(new ActivityTask(2, currentActivity));
            return null;
         }
         // Reports whether any output device is Bluetooth SCO, Bluetooth A2DP, a hearing aid or,
         // from API 31, a BLE headset.
         case 9: {
            AudioManager audioManager = (AudioManager) this.module.getReactContext().getSystemService(Context.AUDIO_SERVICE);
            Integer[] integers = {AudioDeviceInfo.TYPE_BLUETOOTH_SCO, AudioDeviceInfo.TYPE_BLUETOOTH_A2DP, AudioDeviceInfo.TYPE_HEARING_AID};
            int capacity = MapUtils.capacity(3);
            LinkedHashSet<Integer> deviceTypes = new LinkedHashSet<>(capacity);
            CollectionUtils.addAll(integers, deviceTypes);
            // TYPE_BLE_HEADSET exists only from API 31, hence the guard.
            if (Build.VERSION.SDK_INT >= 31) {
               deviceTypes.add(AudioDeviceInfo.TYPE_BLE_HEADSET);
            }
            // Returns true on the first output device that matches, and false when there is none.
            AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
            int length = devices.length;
            int i3 = 0;
            while (true) {
                if (i3 < length) {
                    if (deviceTypes.contains(devices[i3].getType())) {
                        return Boolean.TRUE;
                    }
                    i3++;
                } else {
                    return Boolean.FALSE;
                }
            }
         }
         // canUseFullScreenIntent exists only from API 34, so older versions get true without a
         // check.
         case 10: {
            if (Build.VERSION.SDK_INT < 34) {
               return Boolean.TRUE;
            }
            return ((NotificationManager) this.module.getReactContext().getSystemService(Context.NOTIFICATION_SERVICE)).canUseFullScreenIntent();
         }
         // Opens the full-screen-intent permission screen for this package on API 34 and later;
         // earlier versions do nothing. Returns null in both cases.
         case 11: {
            SystemCallsModule systemCallsModule4 = this.module;
            if (Build.VERSION.SDK_INT >= 34) {
               Uri uri = Uri.parse("package:" + systemCallsModule4.getReactContext().getPackageName());
               Intent intent2 = new Intent("android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENT", uri);
               try {
                  systemCallsModule4.getReactContext().startActivity(intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
               } catch (Throwable th5) {
                  // Ignored: the settings screen could not be opened.
               }
            }
            return null;
         }
         // Any other id reports PowerManager.isInteractive, boxed as a Boolean.
         default: {
            return ((PowerManager) this.module.getReactContext().getSystemService(Context.POWER_SERVICE)).isInteractive();
         }
      }
   }
}
