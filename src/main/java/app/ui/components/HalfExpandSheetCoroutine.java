/*
 * Runs as a one-shot coroutine body that moves the owning ModalSheetState to
 * ModalSheetValue.HalfExpanded. The suspend result of animateTo is passed straight up, so the
 * caller receives COROUTINE_SUSPENDED until the animation resumes this body with label 1.
 */
package app.ui.components;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class HalfExpandSheetCoroutine extends SuspendLambda implements Function2 {
    public int label;
    public final ModalSheetState owner;

    public HalfExpandSheetCoroutine(ModalSheetState modalSheetState, Continuation continuation) {
        super(2, continuation);
        this.owner = modalSheetState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new HalfExpandSheetCoroutine(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        return ((HalfExpandSheetCoroutine) create((CoroutineScope) o, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        Unit unit = Unit.INSTANCE;
        if (i == 0) {
            ResultKt.throwOnFailure(obj);
            // Advancing label first means the resume path never calls animateTo a second time.
            this.label = 1;
            ModalSheetState modalSheetState = this.owner;
            ModalSheetValue target = ModalSheetValue.HalfExpanded;
            // Example: if the anchors hold HalfExpanded and animateTo suspends, result equals the
            // suspended marker and the method returns it. If the anchor is absent, animateTo is
            // never called and result becomes Unit.
            Object result;
            // only animate when the target is one of the sheet's anchors
            if (!modalSheetState.anchoredState.getAnchors().containsKey(target)
                    || (result = ModalSheetState.animateTo(modalSheetState, target, this)) != suspended) {
                result = unit;
            }
            if (result == suspended) {
                return suspended;
            }
        } else if (i != 1) {
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        } else {
            // On resume, a failed animation arrives as a failure result and is rethrown here;
            // otherwise the body finishes with Unit.
            ResultKt.throwOnFailure(obj);
        }
        return unit;
    }
}
