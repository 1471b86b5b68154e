/*
 * Wraps a no-argument callback as a two-argument coroutine body. invoke builds a fresh copy
 * through create and runs invokeSuspend at once, which calls the callback one time and returns
 * Unit without ever suspending.
 */
package app.permission;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class CameraPermissionAction extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The callback run on each launch; create passes this same instance to every copy.
     */
    public final Function0 action;

    public CameraPermissionAction(Function0 action, Continuation continuation) {
        super(2, continuation);
        this.action = action;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the incoming result is a failure, so the callback is skipped in that case.
        ResultKt.throwOnFailure(obj);
        this.action.invoke();
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CameraPermissionAction(this.action, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CameraPermissionAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
