package app.permission;

import androidx.lifecycle.ViewModel;

import app.compose.lambdas.BankLinkViewModel;
import app.checkout.PromotionViewModel;
import state.ComposerUtils;
import state.ObservableState;
import state.Placeholder;
import tipping.TippingController;

/**
 * Holds the permission screen's dialog and request flags as observable state. All flags start
 * false.
 */
public final class PermissionViewModel extends ViewModel {
    public final BankLinkViewModel navigator;
    public final PromotionViewModel repository;
    public final String emptyText;
    /**
     * A plain field, not observable state, so changing it notifies no observer.
     */
    public boolean isLoading;
    public final ObservableState showRationale = ComposerUtils.stateOf(Boolean.FALSE, Placeholder.DEFAULT);
    public final ObservableState showSettings = ComposerUtils.stateOf(Boolean.FALSE, Placeholder.DEFAULT);
    public final ObservableState showDeniedDialog = ComposerUtils.stateOf(Boolean.FALSE, Placeholder.DEFAULT);
    public final ObservableState showPermanentDialog = ComposerUtils.stateOf(Boolean.FALSE, Placeholder.DEFAULT);
    public final ObservableState requestInFlight = ComposerUtils.stateOf(Boolean.FALSE, Placeholder.DEFAULT);
    /**
     * Starts as null, meaning no error. retryCount and resultCode both start at 0.
     */
    public final ObservableState errorMessage = ComposerUtils.stateOf(null, Placeholder.DEFAULT);
    public final ObservableState retryCount = ComposerUtils.stateOf(0, Placeholder.DEFAULT);
    public final ObservableState resultCode$delegate;
    public final TippingController debouncer = new TippingController(3, false);

    public PermissionViewModel(BankLinkViewModel navController, PromotionViewModel appRepository) {
        this.navigator = navController;
        this.repository = appRepository;
        Placeholder policy = Placeholder.DEFAULT;
        Integer num = 0;
        // Assigned here because the field is final and must be set exactly once before the
        // constructor returns.
        this.resultCode$delegate = ComposerUtils.stateOf(num, policy);
        this.emptyText = "";
    }

    /**
     * Clears only the denied and permanent dialogs. showRationale and showSettings keep their
     * values.
     */
    public final void dismissDialogs() {
        Boolean bool = Boolean.FALSE;
        this.showPermanentDialog.setValue(bool);
        this.showDeniedDialog.setValue(bool);
    }
}
