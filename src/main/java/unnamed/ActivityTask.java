/*
 * A Runnable whose work is picked by kind. Only kind 2 acts, and run() does nothing for any other
 * kind.
 */
package unnamed;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.util.Rational;

/** Work on the activity, chosen by kind: 2 enters picture-in-picture. */
public final class ActivityTask implements Runnable {
   private final int kind;
   private final Activity activity;

   public ActivityTask(int kind, Activity activity) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public void run() {
      if (this.kind == 2) {
         // 9:16 is width to height, so the picture-in-picture window is taller than it is wide.
         this.activity.enterPictureInPictureMode(new PictureInPictureParams.Builder().setAspectRatio(new Rational(9, 16)).build());
      }
   }
}
