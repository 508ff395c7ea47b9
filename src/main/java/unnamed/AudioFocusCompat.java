/*
 * Static wrappers over audio focus and vibration calls. The focus builder asks for transient gain.
 * The waveform's repeat index of 1 means that, after one pass, playback loops from the pattern's
 * second entry.
 */
package unnamed;

import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.VibrationEffect;

public final class AudioFocusCompat {
   public static AudioFocusRequest.Builder createBuilder() {
      return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
   }

   public static int requestFocus(AudioManager audioManager, AudioFocusRequest request) {
      return audioManager.requestAudioFocus(request);
   }

   public static VibrationEffect createWaveform(long[] pattern) {
      return VibrationEffect.createWaveform(pattern, 1);
   }
}
