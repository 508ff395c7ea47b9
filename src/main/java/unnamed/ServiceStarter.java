/*
 * Starts the intent's service as a foreground service, which must then call startForeground
 * promptly.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public final class ServiceStarter {
   public static void startForeground(Context context, Intent intent) {
      context.startForegroundService(intent);
   }
}
