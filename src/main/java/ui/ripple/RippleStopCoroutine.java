/*
 * Follows the same pattern as the start coroutine, but its body launches one child, Endpoint, for
 * the owner and returns that launch's result.
 */
package ui.ripple;

import p9.B_2;

public final class RippleStopCoroutine extends X8.j implements e9.e_2 {
    public final RippleOwner owner;
    /**
     * Assigned by create from the invoke argument; it stays null on instances built only through
     * the constructor.
     */
    public Object scope;

    public RippleStopCoroutine(RippleOwner rippleOwner, V8.d_2 continuation) {
        super(2, continuation);
        this.owner = rippleOwner;
    }

    @Override
    public final V8.d_2 create(Object value, V8.d_2 continuation) {
        RippleStopCoroutine rippleStopCoroutine = new RippleStopCoroutine(this.owner, continuation);
        rippleStopCoroutine.scope = value;
        return rippleStopCoroutine;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        RippleStopCoroutine rippleStopCoroutine = (RippleStopCoroutine) create((p9.y_2) value, (V8.d_2) completion);
        // invoke always builds a new instance via create and runs it with R8.y_2.a as the initial
        // result.
        return rippleStopCoroutine.invokeSuspend(R8.y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        W8.a_2 coroutineSingletons = W8.a_2.COROUTINE_SUSPENDED;
        e6.s_2.c(result);
        p9.y_2 coroutineScope = (p9.y_2) this.scope;
        return B_2.x(coroutineScope, null, null, new Endpoint(this.owner, null), 3);
    }
}
