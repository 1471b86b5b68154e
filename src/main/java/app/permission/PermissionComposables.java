/*
 * Holds two composable content lambdas, each built once at class load under its own fixed key, so
 * callers reuse the same instances.
 */
package app.permission;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PermissionComposables {
    public static final ComposableLambda continueButton = ComposableLambdaKt.composableLambdaInstance(153005762, false, ActionButtons.CONTINUE_BUTTON);
    public static final ComposableLambda scanIcon = ComposableLambdaKt.composableLambdaInstance(-336889224, false, ScanScreenContent.SCAN_LABEL);
}
