package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Owns a text (y0) and the flag R0 that stays set while a fill is being finished in T0's scope.
 */
public final class TextOwner {
    public final TextBuffer y0 = new TextBuffer();
    public final MutableState R0 = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
    public final CoroutineScope scope;

    public TextOwner(CoroutineScope scope) {
        this.scope = scope;
    }

    public final CoroutineScope T0() {
        return this.scope;
    }
}
