/*
 * Two-argument coroutine body that, given a scope, starts three child coroutines for the same
 * RippleOwner: RippleFadeIn, ModalType and SubMapView, in that order.
 */
package ui.ripple;

import p9.B_2;

public final class RippleStartCoroutine extends X8.j implements e9.e_2 {
    public final RippleOwner owner;
    /**
     * Set only by create; invokeSuspend casts it to p9.y_2, so an instance made straight from the
     * constructor holds null here.
     */
    public Object scope;

    public RippleStartCoroutine(RippleOwner rippleOwner, V8.d_2 continuation) {
        super(2, continuation);
        this.owner = rippleOwner;
    }

    @Override
    public final V8.d_2 create(Object value, V8.d_2 continuation) {
        // A fresh instance per call keeps each run's scope apart from the object it was created
        // from.
        RippleStartCoroutine rippleStartCoroutine = new RippleStartCoroutine(this.owner, continuation);
        rippleStartCoroutine.scope = value;
        return rippleStartCoroutine;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        RippleStartCoroutine rippleStartCoroutine = (RippleStartCoroutine) create((p9.y_2) value, (V8.d_2) completion);
        return rippleStartCoroutine.invokeSuspend(R8.y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        W8.a_2 coroutineSingletons = W8.a_2.COROUTINE_SUSPENDED;
        e6.s_2.c(result);
        p9.y_2 coroutineScope = (p9.y_2) this.scope;
        RippleOwner rippleOwner = this.owner;
        // Launches three child coroutines in the current scope; 3 marks context and start as defaults.
        B_2.x(coroutineScope, null, null, new RippleFadeIn(rippleOwner, null), 3);
        B_2.x(coroutineScope, null, null, new ModalType(rippleOwner, null), 3);
        // The value returned is the result of the third launch only.
        return B_2.x(coroutineScope, null, null, new SubMapView(rippleOwner, null), 3);
    }
}
