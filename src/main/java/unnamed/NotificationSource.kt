package unnamed

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.Snapshot

/** A selection's start and end, packed into one Long. */
@JvmInline
value class PackedValue(val packed: Long) {
  constructor(start: Int, end: Int) : this((start.toLong() shl 32) or (end.toLong() and 0xFFFFFFFFL))

  val start get() = (packed shr 32).toInt()
  val end get() = packed.toInt()
}

data class TextSnapshot(val text: CharSequence, val selection: PackedValue)

/** The text and selection, held in Compose's snapshot state so that their changes can be observed. */
class TextState {
  private var current by mutableStateOf(TextSnapshot("", PackedValue(0, 0)))

  fun snapshot() = current

  fun set(text: CharSequence, selection: PackedValue) {
    Snapshot.withMutableSnapshot { current = TextSnapshot(text, selection) }
  }
}

fun interface TextListener {
  fun onTextChanged(text: CharSequence, selection: PackedValue)
}

/**
 * A source of text state: prepare() reads the text and puts the cursor at its end; refresh()
 * reads it again and keeps the selection within it.
 */
class NotificationSource(private val read: () -> CharSequence) {
  var textListener: TextListener? = null
  val textState = TextState()

  fun prepare() {
    val text = read()
    textState.set(text, PackedValue(text.length, text.length))
  }

  fun refresh() {
    val text = read()
    val selection = textState.snapshot().selection
    textState.set(text, PackedValue(selection.start.coerceAtMost(text.length), selection.end.coerceAtMost(text.length)))
  }
}
