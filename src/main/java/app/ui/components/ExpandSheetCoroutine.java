/*
 * Runs as a one-shot coroutine body that moves the owning ModalSheetState to
 * ModalSheetValue.Expanded. invoke builds a fresh instance through create and starts it.
 * invokeSuspend is a two-state machine driven by label: state 0 does the work and state 1 only
 * resumes after animateTo has suspended.
 */
package app.ui.components;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ExpandSheetCoroutine extends SuspendLambda implements Function2 {
    /**
     * Resume state: 0 before the first run and 1 once the work has started; any other value makes
     * invokeSuspend throw.
     */
    public int label;
    public final ModalSheetState owner;

    public ExpandSheetCoroutine(ModalSheetState modalSheetState, Continuation continuation) {
        super(2, continuation);
        this.owner = modalSheetState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ExpandSheetCoroutine(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // Each call runs on a new instance from create, so label starts at 0; the scope argument
        // is type-checked by the cast but not kept.
        return ((ExpandSheetCoroutine) create((CoroutineScope) o, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        Unit unit = Unit.INSTANCE;
        if (i == 0) {
            ResultKt.throwOnFailure(obj);
            // label is set before animateTo is called, so a later resume enters the state-1 branch
            // instead of starting the animation again.
            this.label = 1;
            ModalSheetState modalSheetState = this.owner;
            ModalSheetValue target = ModalSheetValue.Expanded;
            Object result;
            // only animate when the target is one of the sheet's anchors
            if (!modalSheetState.anchoredState.getAnchors().containsKey(target)
                    || (result = ModalSheetState.animateTo(modalSheetState, target, this)) != suspended) {
                // A missing anchor or an animateTo that completes without suspending both end up
                // here, so the body finishes with Unit.
                result = unit;
            }
            if (result == suspended) {
                return suspended;
            }
        } else if (i != 1) {
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        } else {
            ResultKt.throwOnFailure(obj);
        }
        return unit;
    }
}
