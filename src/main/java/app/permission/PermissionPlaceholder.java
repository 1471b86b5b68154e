/*
 * A single composable lambda, created at class load under a fixed key, that wraps
 * ActionButtons.IM_IN_BUTTON.
 */
package app.permission;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PermissionPlaceholder {
    public static final ComposableLambda placeholderComposable = ComposableLambdaKt.composableLambdaInstance(774246879, false, ActionButtons.IM_IN_BUTTON);
}
