/*
 * Coroutine body that runs the captured endpoint with a context and then logs that the landing
 * page was shown. It completes without suspending.
 */
package app.permission;

import android.content.Context;

import app.eula2.EventTracker;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class LandingPageAction extends SuspendLambda implements Function2 {
    /**
     * Invoked with the context on every launch; create hands this same instance to each copy.
     */
    public final Endpoint screen;
    public final Context context;

    public LandingPageAction(Endpoint endpoint, Context context, Continuation continuation) {
        super(2, continuation);
        this.screen = endpoint;
        this.context = context;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.screen.invoke(this.context);
        // Logged only after the endpoint call returns, so an exception from that call leaves no
        // event recorded.
        EventTracker.recordNamedEvent("LandingPageScreenShown");
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LandingPageAction(this.screen, this.context, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a new instance bound to the given continuation and runs it at once,
        // returning Unit.
        return ((LandingPageAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
