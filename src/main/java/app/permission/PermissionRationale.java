package app.permission;

import blocks.ComposableBlock;
import app.util2.ButtonFactory;

public abstract class PermissionRationale {
    /**
     * Built once at class load. Its content is ScanScreenContent.ERROR_MESSAGE.
     */
    public static final ComposableBlock rationaleComposable = ButtonFactory.create(-1850975635, ScanScreenContent.ERROR_MESSAGE, false);
}
