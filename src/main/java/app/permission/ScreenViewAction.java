/*
 * Coroutine body that attaches the view model's debouncer to a context when launched. invoke makes
 * a copy with the new continuation and runs it at once, returning Unit without suspending.
 */
package app.permission;

import android.content.Context;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class ScreenViewAction extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Only its debouncer field is read here.
     */
    public final PermissionViewModel viewModel;
    public final Context context;

    public ScreenViewAction(PermissionViewModel permissionViewModel, Context context,
            Continuation continuation) {
        super(2, continuation);
        this.viewModel = permissionViewModel;
        this.context = context;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown here, before attach runs, so the debouncer is left
        // untouched.
        ResultKt.throwOnFailure(obj);
        // The debouncer is the single TippingController owned by the view model. Repeated launches
        // call attach on that same instance.
        this.viewModel.debouncer.attach(this.context);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies both captured values, so the new instance targets the same view model and
        // context.
        return new ScreenViewAction(this.viewModel, this.context, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ScreenViewAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
