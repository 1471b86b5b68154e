/*
 * Three composable lambdas, created once when the class loads, wrap the unlink warning content and
 * the cancel and confirm button bodies. Each has a distinct fixed key.
 */
package app.permission;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PermissionDialogs {
    public static final ComposableLambda unlinkMessage = ComposableLambdaKt.composableLambdaInstance(358956856, false, ScanScreenContent.UNLINK_WARNING);
    public static final ComposableLambda cancelButton = ComposableLambdaKt.composableLambdaInstance(-190100454, false, ActionButtons.CANCEL_BUTTON);
    public static final ComposableLambda confirmButton = ComposableLambdaKt.composableLambdaInstance(2101324698, false, ActionButtons.CONFIRM_BUTTON);
}
