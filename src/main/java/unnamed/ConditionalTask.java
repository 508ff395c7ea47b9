/*
 * Pairs a task with a shared AtomicBoolean. isReady reads the flag at the moment of the call, so
 * other threads can change the answer.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ConditionalTask {
    public final AtomicBoolean ready;
    public final Task task;

    public ConditionalTask(AtomicBoolean ready, Task task) {
        this.ready = ready;
        this.task = task;
    }

    public boolean isReady() {
        return this.ready.get();
    }
}
