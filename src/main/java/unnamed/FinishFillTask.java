package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The task launched after a fill: it clears the owner's R0 flag.
 */
public final class FinishFillTask implements Function2 {
    public final TextOwner owner;

    public FinishFillTask(TextOwner owner, Continuation completion, int id) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        this.owner.R0.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
