package app.compose.lambdas;

import h0.W_2;
import h0.g0_2;
import h0.v_2;

public abstract class RequestStates {
    public static final g0_2 emptyRequestState;
    public static final g0_2 notRequestedState;

    static {
        W_2 placeholder = W_2.e;
        // emptyRequestState starts as null, so readers must handle an absent value.
        emptyRequestState = v_2.I(null, placeholder);
        notRequestedState = v_2.I(RequestState.NOT_REQUESTED, placeholder);
    }
}
