package unnamed;

import android.app.Activity;
import android.media.AudioManager;

/** Points the activity's volume keys at the stream of the new audio mode, when the mode changed. */
public final class ModeUpdateTask implements Runnable {
   private final String newMode;
   private final Activity activity;
   private final String previousMode;

   public ModeUpdateTask(String newMode, Activity activity, String previousMode, SystemCallsModule module, int kind) {
      this.newMode = newMode;
      this.activity = activity;
      this.previousMode = previousMode;
   }

   @Override
   public void run() {
      if (StringUtils.equalsNullSafe(this.newMode, this.previousMode)) {
         return;
      }
      this.activity.setVolumeControlStream("normal".equals(this.newMode) ? AudioManager.USE_DEFAULT_STREAM_TYPE : AudioManager.STREAM_VOICE_CALL);
   }
}
