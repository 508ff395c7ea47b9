package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The task launched after a fill: it clears the owner's filling flag.
 */
public final class FinishFillTask implements Function2 {
    public final TextOwner owner;

    public FinishFillTask(TextOwner owner, Continuation completion, int id) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        this.owner.filling.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
