package one.gather.app

import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.system.exitProcess

/**
 * README's start command: starts the app under Robolectric, then plays the JavaScript side, one
 * standard-input line at a time (see Host.run), printing results, events and notifications.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
  @Test
  fun run() {
    val host = Host(::println)
    println("started ${host.app.packageName}")
    generateSequence { readLine() }.filter { it.isNotBlank() }.forEach(host::run)
  }

  companion object {
    @JvmStatic
    fun main(args: Array<String>) {
      val result = JUnitCore.runClasses(Start::class.java)
      result.failures.forEach { println(it.trace) }
      exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
  }
}
