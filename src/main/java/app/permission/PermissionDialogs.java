package app.permission;

import blocks.ComposableBlock;
import app.util2.ButtonFactory;

/**
 * Built once at class load and shared. unlinkMessage reads from ScanScreenContent, the buttons
 * from ActionButtons.
 */
public abstract class PermissionDialogs {
    public static final ComposableBlock unlinkMessage = ButtonFactory.create(358956856, ScanScreenContent.UNLINK_MESSAGE, false);
    public static final ComposableBlock cancelButton = ButtonFactory.create(-190100454, ActionButtons.CANCEL_BUTTON, false);
    public static final ComposableBlock confirmButton = ButtonFactory.create(2101324698, ActionButtons.CONFIRM_BUTTON, false);
}
