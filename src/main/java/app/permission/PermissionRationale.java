package app.permission;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PermissionRationale {
    /**
     * Built once at class load. Its content is ScanScreenContent.HISTORY_ERROR.
     */
    public static final ComposableLambda rationaleComposable = ComposableLambdaKt.composableLambdaInstance(-1850975635, false, ScanScreenContent.HISTORY_ERROR);
}
