/*
 * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for the app's own process.
 */
package unnamed;

import android.content.Context;

public final class Permissions {
   public static int check(Context context, String permission) {
      return context.checkSelfPermission(permission);
   }
}
