package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Owns a text and the flag filling that stays set while a fill is being finished in its scope.
 */
public final class TextOwner {
    public final TextBuffer text = new TextBuffer();
    public final MutableState filling = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
    public final CoroutineScope scope;

    public TextOwner(CoroutineScope scope) {
        this.scope = scope;
    }

    public final CoroutineScope getScope() {
        return this.scope;
    }
}
