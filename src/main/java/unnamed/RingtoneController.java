/*
 * Plays a ringtone and tears down everything that rings, through shared static fields. play
 * creates a player, starts it asynchronously and stores it in player. clear releases the player,
 * cancels the vibrator and gives up audio focus, nulling each field so that a second clear does
 * nothing.
 */
package unnamed;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Vibrator;
import android.util.Log;

/** What rings for an incoming call: the player, the vibration and the audio focus that it holds. */
public final class RingtoneController {
   /** A second on, a second off. */
   public static final long[] vibrationPattern = {0, 1000, 1000};
   public static final AudioAttributes audioAttributes = new AudioAttributes.Builder()
         .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
         .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
         .build();
   public static final AudioManager.OnAudioFocusChangeListener focusListener = focusChange -> { };
   public static AudioManager audioManager;
   public static AudioFocusRequest focusRequest;
   public static Vibrator vibrator;
   public static MediaPlayer player;

   public static void clear() {
      if (player != null) {
         player.release();
         player = null;
      }
      if (vibrator != null) {
         vibrator.cancel();
         vibrator = null;
      }
      if (audioManager != null) {
         // Audio focus is abandoned by the same means it was requested: through the stored request
         // object when there is one, otherwise through the shared listener.
         if (focusRequest != null) {
            audioManager.abandonAudioFocusRequest(focusRequest);
         } else {
            audioManager.abandonAudioFocus(focusListener);
         }
         audioManager = null;
         focusRequest = null;
      }
   }

   public static void play(Context context, Uri uri, boolean looping, int usage, int contentType) {
      MediaPlayer mediaPlayer = new MediaPlayer();
      try {
         mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setUsage(usage).setContentType(contentType).build());
         mediaPlayer.setDataSource(context, uri);
         mediaPlayer.setLooping(looping);
         // Playback begins only once asynchronous preparation finishes, so play returns before any
         // sound starts.
         mediaPlayer.setOnPreparedListener(MediaPlayer::start);
         mediaPlayer.prepareAsync();
         player = mediaPlayer;
      } catch (Exception e) {
         // Any setup failure is logged and the new player is freed; player keeps whatever it held
         // before.
         Log.w("GatherCalls", "The ringtone didn't play", e);
         mediaPlayer.release();
      }
   }
}
