/*
 * Suspend extensions that drive a NotificationSource: one step prepares the source and reports its
 * text and selection, another refreshes it, and two collectors forward snapshot state changes to
 * SourceCollector.
 */
package unnamed

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy

suspend fun NotificationSource.firstStep(@Suppress("UNUSED_PARAMETER") value: PackedValue) {
  prepare()
  // hand the current text and selection to the listener, if one is set
  textListener?.onTextChanged(textState.snapshot().text, textState.snapshot().selection)
}

suspend fun NotificationSource.secondStep() {
  refresh()
}

suspend fun NotificationSource.collectStateChanges() {
  // Only states that are not equivalent to the previous one reach the collector.
  SnapshotFlows.observe(SourceStateReader(this, 3))
    .distinctUntilChanged(SnapshotEquivalence.INSTANCE)
    .collect(ChangeCollector(PreviousValueRef(), 3, SourceCollector(this, 0)))
}

suspend fun NotificationSource.collectKeyChanges() {
  SnapshotFlows.observe(SourceStateReader(this, 5))
    .distinctUntilChangedBy(SnapshotKeySelector(9))
    .collect(SourceCollector(this, 1))
}
