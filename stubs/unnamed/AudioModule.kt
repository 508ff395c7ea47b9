// Stand-in for expo-audio's AudioModule: the members that the project's audio calls use, its
// context and the audio session, which takes the transient audio focus through Android.
package unnamed

import android.content.Context
import android.media.AudioFocusRequest
import android.media.AudioManager

class AudioModule(val context: Context) {
    fun dataSourceContext(): Context = context

    fun prepareAudioSession() {
        context.getSystemService(AudioManager::class.java)!!
            .requestAudioFocus(AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).build())
    }
}
