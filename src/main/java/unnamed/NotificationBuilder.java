/*
 * Collects notification settings in public fields, and build() copies them into a
 * Notification.Builder in one pass. The icon resource, the when time and the flags live on the
 * inner notification object, and build() merges those flags into the result at the end. Styles are
 * held as plain objects and turned into platform styles according to their type.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.Icon;
import android.os.Build;

import java.util.ArrayList;

/** Builds a platform notification from fields that its callers set one by one. */
public class NotificationBuilder {
   public Context context;
   public String channelId;
   /** Holds the icon, when and flags until build(). */
   public Notification notification = new Notification();
   public Icon smallIcon;
   public CharSequence contentTitle;
   public CharSequence contentText;
   public PendingIntent contentIntent;
   public PendingIntent fullScreenIntent;
   public ArrayList<NotificationAction> actions = new ArrayList<>();
   public String category;
   public int priority;
   public int color;
   public int foregroundBehavior;
   public boolean usesChronometer;
   public boolean showWhen = true;
   public long timeoutAfter;
   public String groupKey;
   public boolean isGroupSummary;
   public int groupAlertBehavior;
   private Object style;

   public NotificationBuilder(Context context, String channelId) {
      this.context = context;
      this.channelId = channelId;
      // The when time defaults to the builder's creation time. Callers can overwrite
      // notification.when before calling build().
      this.notification.when = System.currentTimeMillis();
   }

   /**
    * Text longer than 5120 characters is cut to its first 5120, so 6000 characters become 5120.
    * Null and shorter text pass through unchanged.
    */
   public static CharSequence limitCharSequenceLength(CharSequence text) {
      if (text != null && text.length() > 5120) {
         return text.subSequence(0, 5120);
      }
      return text;
   }

   public static CharSequence limitLength(CharSequence text) {
      return limitCharSequenceLength(text);
   }

   /**
    * Sets or clears only the given bits. For example, flags 0b01 with setFlag(0b10, true) become
    * 0b11, and setFlag(0b01, false) then leaves 0b10.
    */
   public void setFlag(int flag, boolean on) {
      if (on) {
         this.notification.flags |= flag;
      } else {
         this.notification.flags &= ~flag;
      }
   }

   public void setStyle(Object style) {
      this.style = style;
   }

   public Notification build() {
      Notification.Builder builder = new Notification.Builder(this.context, this.channelId)
            .setWhen(this.notification.when)
            .setShowWhen(this.showWhen)
            .setUsesChronometer(this.usesChronometer)
            .setContentTitle(this.contentTitle)
            .setContentText(this.contentText)
            .setContentIntent(this.contentIntent)
            .setCategory(this.category)
            .setPriority(this.priority)
            .setColor(this.color)
            .setGroup(this.groupKey)
            .setGroupSummary(this.isGroupSummary)
            .setGroupAlertBehavior(this.groupAlertBehavior)
            .setTimeoutAfter(this.timeoutAfter);
      // An Icon object wins over the resource id. If neither is set, the resource id 0 is passed.
      if (this.smallIcon != null) {
         builder.setSmallIcon(this.smallIcon);
      } else {
         builder.setSmallIcon(this.notification.icon);
      }
      if (this.fullScreenIntent != null) {
         // The second argument marks the full-screen intent as high priority.
         builder.setFullScreenIntent(this.fullScreenIntent, true);
      }
      for (NotificationAction action : this.actions) {
         builder.addAction(new Notification.Action.Builder(action.icon, action.title, action.intent).build());
      }
      // Foreground-service behavior and CallStyle exist only from API 31, so on older devices a
      // Call style is skipped and the notification is built without a style.
      if (Build.VERSION.SDK_INT >= 31) {
         builder.setForegroundServiceBehavior(this.foregroundBehavior);
         if (this.style instanceof Call) {
            Call call = (Call) this.style;
            // forIncomingCall takes the decline intent before the answer intent. call.person must
            // be set, or this throws a NullPointerException.
            builder.setStyle(Notification.CallStyle.forIncomingCall(call.person.toPerson(this.context), call.declineIntent, call.answerIntent).setIsVideo(call.isVideo));
         }
      }
      // An InboxStyle applies on every API level. A style of any other type is ignored.
      if (this.style instanceof InboxStyle) {
         builder.setStyle(((InboxStyle) this.style).toPlatform());
      }
      Notification built = builder.build();
      // The platform builder sets flags of its own, so the stored flags, such as
      // FLAG_ONGOING_EVENT from setFlag, are ORed in afterwards instead of replacing them.
      built.flags |= this.notification.flags;
      return built;
   }
}
