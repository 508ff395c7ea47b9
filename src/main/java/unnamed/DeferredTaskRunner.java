/*
 * Task whose run and cancel behaviour is chosen by an integer kind applied to one target object,
 * cast to the type that kind expects. run makes one fixed call per kind from 1 to 5, does nothing
 * for kind 0, and treats any other kind as a ConditionalTask whose task runs only when isReady is
 * true; cancel acts only for kind 0.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class DeferredTaskRunner extends Task {
    public final int kind;
    public final Object target;

    private final void noop() {
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        // A target of a different type than its kind expects throws ClassCastException; kinds 3
        // and 5 both call release.
        switch (kind) {
            case 0:
                break;
            case 1:
                ((AtomicBoolean) target).set(true);
                break;
            case 2:
                ((Stoppable) target).stop();
                return;
            case 3:
                ((Releasable) target).release();
                return;
            case 4:
                ((Disposable) target).dispose();
                return;
            case 5:
                ((Releasable) target).release();
                return;
            default: {
                ConditionalTask conditionalTask = (ConditionalTask) target;
                if (conditionalTask.isReady()) {
                    conditionalTask.task.run();
                }
                return;
            }
        }
    }

    @Override
    public void cancel() {
        // Only kind 0 reacts: its target is a GatedSink, flushed only while the gate is open;
        // every other kind cancels with no effect.
        switch (this.kind) {
            case 0: {
                GatedSink gatedSink = (GatedSink) this.target;
                if (gatedSink.gate.isOpen()) {
                    gatedSink.sink.flush();
                }
                return;
            }
            default:
                return;
        }
    }

    public DeferredTaskRunner(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }
}
