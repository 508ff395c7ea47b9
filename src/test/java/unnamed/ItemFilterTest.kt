/*
 * Tests ItemFilter against a TextOwner whose coroutine scope runs on an executor that only queues
 * tasks, so the test decides when launched work runs. `state()` captures the owner's text, its
 * filling flag and the number of queued tasks in one triple. A second test checks that two
 * SessionState instances keep separate stores and queues.
 */
package unnamed

import android.view.autofill.AutofillValue
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ItemFilterTest {
  private val tasks = ArrayDeque<Runnable>()
  /**
   * Nothing launched on this scope runs until the test takes a task off `tasks` and runs it.
   */
  private val owner = TextOwner(CoroutineScope(Executor { tasks += it }.asCoroutineDispatcher()))

  private fun state() = Triple(owner.text.builder.toString(), owner.filling.value, tasks.size)

  @Test
  fun filtersFillSetAndAddTextOnlyWhenEnabled() {
    assertEquals(false, ItemFilter(false, owner, 0).invoke(AutofillItem(AutofillValue.forText("filled"))))
    assertEquals(false, ItemFilter(false, owner, 1).invoke(TextItem("set")))
    assertEquals(false, ItemFilter(false, owner, 2).invoke(TextItem("added")))
    // Disabled filters return false for kinds 0, 1 and 2 and change nothing.
    assertEquals(Triple("", false, 0), state())
    assertEquals(true, ItemFilter(true, owner, 0).invoke(AutofillItem(AutofillValue.forText("filled"))))
    // Kind 0 puts the filled text in, sets filling, and queues one task; running that task clears
    // filling.
    assertEquals(Triple("filled", true, 1), state())
    tasks.removeFirst().run()
    assertEquals(Triple("filled", false, 0), state())
    // A toggle value still sets filling and queues a task, but leaves the text alone.
    ItemFilter(true, owner, 0).invoke(AutofillItem(AutofillValue.forToggle(true)))
    assertEquals(Triple("filled", true, 1), state())
    assertEquals(true, ItemFilter(true, owner, 1).invoke(TextItem("set")))
    assertEquals(true, ItemFilter(true, owner, 2).invoke(TextItem(" added")))
    // Kind 1 replaces the text and kind 2 appends to it, so "set" then " added" gives "set added".
    assertEquals("set added", owner.text.builder.toString())
  }

  @Test
  fun sessionStatesDoNotShareTheirStore() {
    val first = SessionState()
    val second = SessionState()
    first.sessionStore.value = eb5(5)
    assertEquals(0L, (second.sessionStore.value as eb5).value)
    assertNotSame(first.eventQueue, second.eventQueue)
  }
}
