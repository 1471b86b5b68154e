package app.compose.lambdas;

import app.util2.t5;
import o0.a_2;

public abstract class PinScreenComposables {
    public static final a_2 pinScreenContent;

    static {
        pinScreenContent = t5.d(573781404, EulaScreenLambda.PRIVACY_POLICY, false);
        // Only the first result is kept as a field; this one is discarded.
        t5.d(-1053196451, EulaScreenLambda.DONE_BUTTON, false);
    }
}
