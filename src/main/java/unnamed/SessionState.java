/*
 * Holds a Compose state that starts at eb5(0L) and uses structural equality, plus a new
 * EventQueue.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

public final class SessionState implements rp {
    
    public final MutableState sessionStore;
    public final EventQueue eventQueue;

    public SessionState() {
        this.sessionStore = SnapshotStateKt.mutableStateOf(new eb5(0L), SnapshotStateKt.structuralEqualityPolicy());
        this.eventQueue = new EventQueue();
    }
    
}
