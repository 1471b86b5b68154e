package app.permission;

import blocks.ComposableBlock;
import app.util2.ButtonFactory;

public abstract class PermissionPlaceholder {
    /**
     * Built once at class load from ActionButtons.IM_IN_BUTTON and shared.
     */
    public static final ComposableBlock placeholderComposable = ButtonFactory.create(774246879, ActionButtons.IM_IN_BUTTON, false);
}
