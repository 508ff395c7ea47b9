/*
 * Checks that a NotificationSource hands prepared text and its selection to its TextListener, that
 * its two collectors pass on only real changes, and that a Transition's animateSlide either
 * animates over frames or snaps. `listened` turns each listener call into a "text start-end"
 * string, so every assertion compares such lists. `changes` runs a collector in a coroutine and
 * drives the source through one fixed script. The slide test supplies its own frame clock, so the
 * animation needs no UI.
 */
package unnamed

import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ComposePiecesTest {
  /**
   * Text "hello" with selection 5..5 is recorded as "hello 5-5".
   */
  private fun listened(source: NotificationSource) =
    mutableListOf<String>().also { seen -> source.textListener = TextListener { text, selection -> seen += "$text ${selection.start}-${selection.end}" } }

  @Test
  fun firstStepHandsThePreparedTextAndSelectionToTheListener() = runBlocking {
    val source = NotificationSource { "hello" }
    val seen = listened(source)
    // The listener is expected to get 5-5, the end of "hello", not the 0-0 passed here.
    source.firstStep(PackedValue(0, 0))
    assertEquals(listOf("hello 5-5"), seen)
  }

  private fun changes(collect: suspend NotificationSource.() -> Unit) = runBlocking {
    var text = "a"
    val source = NotificationSource { text }.apply { prepare() }
    val seen = listened(source)
    val job = launch { source.collect() }
    // runBlocking keeps everything on one thread, so the launched collector only gets to run while
    // this coroutine yields.
    suspend fun settle() = repeat(5) { yield() }
    settle()
    // The steps are a selection change, a refresh with the text unchanged, a text change, and then
    // equal content given again as a StringBuilder.
    source.textState.set("a", PackedValue(0, 1)); settle()
    source.refresh(); settle()
    text = "ab"; source.refresh(); settle()
    source.textState.set(StringBuilder("ab"), PackedValue(0, 1)); settle()
    job.cancel()
    seen
  }

  @Test
  fun collectorsSeeEachRealChangeOnce() {
    // Each collector is expected to pass on two of the four steps, one with "a" and one with "ab";
    // the key collector reports the "a" selection as 1-1.
    assertEquals(listOf("a 0-1", "ab 0-1"), changes { collectStateChanges() })
    assertEquals(listOf("a 1-1", "ab 0-1"), changes { collectKeyChanges() })
  }

  @Test
  fun animateSlideReachesItsTargetWithAPressAndSnapsWithNone() = runBlocking {
    val slide = Transition(SlideValue(0f), SlideValue.VectorConverter)
    var frames = 0
    val clock = object : MonotonicFrameClock {
      // Frame n is stamped n × 16 ms in nanoseconds, so `frames` counts how many frames the
      // animation asked for.
      override suspend fun <R> withFrameNanos(onFrame: (Long) -> R) = onFrame(++frames * 16_000_000L)
    }
    with(TransitionAnimations) {
      withContext(clock) { slide.animateSlide(1f, PressInteraction.Press(Offset.Zero), null) }
      assertEquals(1f, slide.value.value, 0f)
      assertTrue(frames > 5)
      slide.animateSlide(0f, null, null) // no clock here: only a snap can finish
    }
    assertEquals(0f, slide.value.value, 0f)
  }
}
