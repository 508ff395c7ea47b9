// Stand-in for expo-audio's AudioRecorder and RecordingOptions: records the microphone into the
// app's cache through Android's MediaRecorder.
package expo.modules.audio

import android.content.Context
import android.media.MediaRecorder
import android.os.Build
import java.io.File

class RecordingOptions(val sampleRate: Int = 44100, val numberOfChannels: Int = 1, val bitRate: Int = 128000)

class AudioRecorder(private val context: Context) {
    @Suppress("DEPRECATION")
    val mediaRecorder = if (Build.VERSION.SDK_INT >= 31) MediaRecorder(context) else MediaRecorder()

    fun B0(options: RecordingOptions) {
        mediaRecorder.apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setAudioSamplingRate(options.sampleRate)
            setAudioChannels(options.numberOfChannels)
            setAudioEncodingBitRate(options.bitRate)
            setOutputFile(File(context.cacheDir, "recording-${System.currentTimeMillis()}.m4a"))
            prepare()
            start()
        }
    }
}
