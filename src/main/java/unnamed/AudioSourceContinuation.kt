/*
 * Registers an audio source with AudioCache under its URI, choosing an HTTP or file data source
 * factory by URI scheme, and starts a recorder after preparing the audio session.
 */
package unnamed

import android.net.Uri
import expo.modules.audio.AudioRecorder
import expo.modules.audio.AudioSource
import expo.modules.audio.RecordingOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AudioModule.prepareSource(arguments: Array<Any?>) {
    val source = arguments[0] as AudioSource
    // The second argument has to be a number, but its value is not used.
    (arguments[1] as Number).toDouble()
    val uri = source.uri ?: return
    // A path with no scheme parses to a null scheme and falls to the file branch; only http and
    // https sources get their headers applied.
    val factory = when (Uri.parse(uri).scheme) {
        "http", "https" -> HttpDataSourceFactory(context).also {
            source.headers?.let { headers -> it.setHeaders(headers) }
        }
        else -> FileDataSourceFactory(dataSourceContext(), 1)
    }
    // The cache write runs on the IO dispatcher; a source without a URI has already returned above
    // and is never cached.
    withContext(Dispatchers.IO) {
        AudioCache.put(
            key = uri,
            dataSourceFactory = factory,
        )
    }
}

suspend fun AudioModule.startRecording(arguments: Array<Any?>) {
    val recorder = arguments[0] as AudioRecorder
    val options = arguments[1] as RecordingOptions
    prepareAudioSession()
    recorder.B0(options)
}
