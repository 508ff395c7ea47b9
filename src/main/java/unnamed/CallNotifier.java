/*
 * Prepares the incoming call's notification: the high-importance "calls_incoming" channel, pending
 * intents that reopen the app's launch activity with the call id and an answer flag, and a
 * NotificationBuilder filled with the call's texts and timeout. ensureChannel has to run before
 * the built notification is posted, because the builder names that channel.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/** The incoming call's notification: its channel, its intents and its builder. */
public final class CallNotifier {
   /** The id of the incoming call that is shown, or null. */
   public static volatile String activeCallId;

   public static void ensureChannel(Context context, String name) {
      // High importance lets the system show the notification as a heads-up.
      NotificationChannel channel = new NotificationChannel("calls_incoming", name, NotificationManager.IMPORTANCE_HIGH);
      // The module rings by itself.
      channel.setSound(null, null);
      context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
   }

   public static PendingIntent createIntent(Context context, String callId, boolean answer, int requestCode) {
      // SINGLE_TOP with REORDER_TO_FRONT brings an existing activity forward, and that activity
      // receives these extras through onNewIntent, where CurrentActivity reads them.
      Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            .putExtra("gather.call.id", callId)
            .putExtra("gather.call.answer", answer);
      // Pending intents that differ only in their extras count as the same intent, so answer and
      // decline need different request codes. UPDATE_CURRENT replaces the extras of a matching
      // intent that already exists.
      return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
   }

   public static NotificationBuilder createBuilder(Context context, IncomingCallData data, long timeoutMs, PendingIntent contentIntent, NotificationPerson person) {
      NotificationBuilder builder = new NotificationBuilder(context, "calls_incoming");
      // getIdentifier returns 0 when no drawable with that name exists.
      builder.notification.icon = context.getResources().getIdentifier("notification_icon", "drawable", context.getPackageName());
      // The title and text are each cut to at most 5120 characters.
      builder.contentTitle = NotificationBuilder.limitCharSequenceLength(data.title);
      builder.contentText = NotificationBuilder.limitCharSequenceLength(data.text);
      builder.category = Notification.CATEGORY_CALL;
      builder.priority = Notification.PRIORITY_HIGH;
      builder.contentIntent = contentIntent;
      // Using the content intent as the full-screen intent lets the system launch the app
      // directly, for example over a locked screen, instead of only showing the notification.
      builder.fullScreenIntent = contentIntent;
      // The notification is removed after timeoutMs milliseconds. A value of 0 sets no timeout.
      builder.timeoutAfter = timeoutMs;
      // build() ORs this flag into the final notification, so the user can't swipe it away.
      builder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
      return builder;
   }
}
