/*
 * Builds two composable lambda instances once, at class load. Each has a fixed integer key and
 * wraps a lambda from the EulaScreenLambda companion. Only the first is kept in a field.
 */
package app.compose.lambdas;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PinScreenComposables {
    public static final ComposableLambda pinScreenContent;

    static {
        pinScreenContent = ComposableLambdaKt.composableLambdaInstance(573781404, false, EulaScreenLambda.Companion.getPRIVACY_POLICY());
        ComposableLambdaKt.composableLambdaInstance(-1053196451, false, EulaScreenLambda.Companion.getDONE_BUTTON());
    }
}
