package ui.ripple;

public final class RippleStateContinuation extends X8.c_2 {
    public Object result;
    public int label;
    public RippleOwner owner;
    public final RippleOwner source;

    public RippleStateContinuation(RippleOwner source, X8.c_2 continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks the call as a resumption of the suspended state machine.
        this.label |= Integer.MIN_VALUE;
        // Re-enters animate with this same object, so animate reads back the saved result and
        // label.
        return this.source.animate(this);
    }
}
