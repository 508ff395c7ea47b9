/*
 * Starts a service in the foreground. The type argument is passed only on API 29 and later, where
 * that overload exists.
 */
package unnamed;

import android.app.Notification;
import android.app.Service;
import android.os.Build;

public final class Foreground {
   public static void start(Service service, int id, Notification notification, int type) {
      if (Build.VERSION.SDK_INT >= 29) {
         service.startForeground(id, notification, type);
      } else {
         service.startForeground(id, notification);
      }
   }
}
