/*
 * Runs settle on the owning ModalSheetState as a one-shot coroutine body, with no anchor check
 * unlike the expand coroutines. invokeSuspend returns COROUTINE_SUSPENDED when settle suspends and
 * Unit once settle completes.
 */
package app.ui.components;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SheetSettleCoroutine extends SuspendLambda implements Function2 {
    public int label;
    public final ModalSheetState owner;

    public SheetSettleCoroutine(ModalSheetState modalSheetState, Continuation continuation) {
        super(2, continuation);
        this.owner = modalSheetState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SheetSettleCoroutine(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // A fresh instance from create runs each time, so a reused lambda never resumes in a stale
        // state.
        return ((SheetSettleCoroutine) create((CoroutineScope) o, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i == 0) {
            ResultKt.throwOnFailure(obj);
            // Set before settle is called, so resuming with label 1 only checks the result and
            // does not settle twice.
            this.label = 1;
            if (this.owner.settle(this) == suspended) {
                return suspended;
            }
        } else if (i == 1) {
            ResultKt.throwOnFailure(obj);
        } else {
            // Reached only when label holds a value other than 0 or 1.
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
