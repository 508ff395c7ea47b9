/*
 * Runs Android-facing module code under Robolectric. It covers caching audio sources from files
 * and over HTTP, starting a recorder, reading the package manager's install and update times, and
 * deciding from preferences whether required keys are present.
 */
package unnamed

import android.net.Uri
import com.sun.net.httpserver.HttpServer
import expo.modules.application.ApplicationModule
import expo.modules.audio.AudioRecorder
import expo.modules.audio.AudioSource
import expo.modules.audio.RecordingOptions
import java.io.File
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaRecorder

@RunWith(RobolectricTestRunner::class)
class AndroidPiecesTest {
  private val context = RuntimeEnvironment.getApplication()
  private val audio = AudioModule(context)

  @Test
  fun prepareSourceCachesFileAndHttpSourcesAndWantsANumberSecond() = runBlocking {
    val file = Uri.fromFile(File(context.filesDir, "a.m4a").apply { writeText("file bytes") }).toString()
    // A file URI is cached with its bytes unchanged; the second element is a number, here 0.
    audio.prepareSource(arrayOf(AudioSource(file), 0))
    assertEquals("file bytes", AudioCache.file(context, file).readText())

    val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    server.createContext("/a") { exchange ->
      val body = "http bytes".toByteArray()
      // The server answers 200 only when the request carries the given bearer token, and 403
      // otherwise, so the cached bytes show that the headers were sent.
      exchange.sendResponseHeaders(if (exchange.requestHeaders.getFirst("Authorization") == "Bearer t") 200 else 403, body.size.toLong())
      exchange.responseBody.use { it.write(body) }
    }
    server.start()
    val url = "http://127.0.0.1:${server.address.port}/a"
    try {
      audio.prepareSource(arrayOf(AudioSource(url, mapOf("Authorization" to "Bearer t")), 1.5))
    } finally {
      // Stopping the server in finally releases the port even when the fetch throws.
      server.stop(0)
    }
    assertEquals("http bytes", AudioCache.file(context, url).readText())
    // A string where a number belongs fails with a ClassCastException.
    assertThrows(ClassCastException::class.java) { runBlocking { audio.prepareSource(arrayOf(AudioSource(url), "1")) } }
    Unit
  }

  @Test
  fun startRecordingLeavesTheRecorderRecording() = runBlocking {
    val recorder = AudioRecorder(context)
    audio.startRecording(arrayOf(recorder, RecordingOptions()))
    assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder.mediaRecorder).state)
  }

  @Test
  fun applicationTimesMatchThePackageManagers() = runBlocking {
    // Install and update times are set in the shadow package info before the module is built, and
    // they come back as doubles.
    shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).apply {
      firstInstallTime = 1000
      lastUpdateTime = 2000
    }
    val module = ApplicationModule(context)
    assertEquals(1000.0, module.applicationModuleInstallationTime())
    assertEquals(2000.0, module.applicationModuleLastUpdateTime())
  }

  @Test
  fun hasRequiredKeysFollowsThePredicateThenTheKeys() = runBlocking {
    fun gate(keys: Set<String>, allowed: Boolean = true) = PrefsGate(context, "gate", keys, { allowed }, object : Listener {})
    // Nothing is stored yet, so even the ALL set finds no entries.
    assertFalse(gate(PrefsKeys.ALL).hasRequiredKeys(null))
    context.getSharedPreferences("gate", 0).edit().putString("token", "x").commit()
    // A predicate returning false gives false before any key is looked at, even though token is
    // stored.
    assertFalse(gate(setOf("token"), false).hasRequiredKeys(null))
    assertTrue(gate(setOf("token")).hasRequiredKeys(null))
    assertFalse(gate(setOf("other")).hasRequiredKeys(null))
    assertTrue(gate(PrefsKeys.ALL).hasRequiredKeys(null))
    // A fresh empty set is not ALL by identity, so it yields false even though entries exist.
    assertFalse(gate(emptySet()).hasRequiredKeys(null))
  }
}
