package unnamed

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

object SnapshotFlows {
  fun <T> observe(block: () -> T): Flow<T> = snapshotFlow(block)
}

// The Int each of these takes tells apart the minified lambdas that they stand for; none changes
// what they do.

/** Reads a source's current text snapshot. */
class SourceStateReader(private val source: NotificationSource, val id: Int) : () -> TextSnapshot {
  override fun invoke() = source.textState.snapshot()
}

/** Snapshots are equivalent when their text has the same characters and their selection is the same. */
class SnapshotEquivalence : (TextSnapshot, TextSnapshot) -> Boolean {
  override fun invoke(old: TextSnapshot, new: TextSnapshot) =
    old.selection == new.selection && old.text.contentEquals(new.text)

  companion object {
    val INSTANCE = SnapshotEquivalence()
  }
}

/** A snapshot's key: its text's characters. */
class SnapshotKeySelector(val id: Int) : (TextSnapshot) -> String {
  override fun invoke(snapshot: TextSnapshot) = snapshot.text.toString()
}

class PreviousValueRef {
  var value: TextSnapshot? = null
}

/** Hands on each snapshot that follows another: the state that collection starts from is no change. */
class ChangeCollector(
  private val previous: PreviousValueRef,
  val id: Int,
  private val downstream: FlowCollector<TextSnapshot>,
) : FlowCollector<TextSnapshot> {
  override suspend fun emit(value: TextSnapshot) {
    val before = previous.value
    previous.value = value
    if (before != null) downstream.emit(value)
  }
}

/** Hands each snapshot's text and selection to the source's listener. */
class SourceCollector(private val source: NotificationSource, val id: Int) : FlowCollector<TextSnapshot> {
  override suspend fun emit(value: TextSnapshot) {
    source.textListener?.onTextChanged(value.text, value.selection)
  }
}
