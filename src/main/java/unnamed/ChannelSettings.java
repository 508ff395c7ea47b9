package unnamed;

import android.app.NotificationChannel;

public final class ChannelSettings {
   /** Quiet: no sound, no vibration, no badge. */
   public static void configure(NotificationChannel channel) {
      channel.setSound(null, null);
      channel.enableVibration(false);
      channel.setShowBadge(false);
   }
}
