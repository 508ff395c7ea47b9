package unnamed;

import android.app.PendingIntent;

/** A notification's button: its icon resource (0 for none), title and intent. */
public class NotificationAction {
   public final int icon;
   public final CharSequence title;
   public final PendingIntent intent;

   public NotificationAction(int icon, CharSequence title, PendingIntent intent) {
      this.icon = icon;
      this.title = title;
      this.intent = intent;
   }
}
