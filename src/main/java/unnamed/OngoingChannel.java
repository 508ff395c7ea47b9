/*
 * Finds or creates the low-importance "calls_ongoing" channel. find returns null while no such
 * channel exists. create only builds the channel object, which still has to be registered with the
 * manager.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/** The ongoing call's notification channel. */
public final class OngoingChannel {
   public static NotificationChannel find(NotificationManager notificationManager) {
      return notificationManager.getNotificationChannel("calls_ongoing");
   }

   public static NotificationChannel create(String name) {
      return new NotificationChannel("calls_ongoing", name, NotificationManager.IMPORTANCE_LOW);
   }
}
