package app.permission;

import blocks.ComposableBlock;
import app.util2.ButtonFactory;

/**
 * Each block is built once at class load and shared by every use.
 */
public abstract class PermissionComposables {
    public static final ComposableBlock continueButton = ButtonFactory.create(153005762, ActionButtons.CONTINUE_BUTTON, false);
    public static final ComposableBlock scanIcon = ButtonFactory.create(-336889224, ScanScreenContent.SCAN_ICON, false);
}
