package app.permission;

import androidx.lifecycle.ViewModel;

import app.compose.lambdas.BankLinkViewModel;
import app.checkout.PromotionViewModel;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;
import app.tipping.TippingController;

/**
 * Holds the permission screen's dialog and request flags as observable state. All flags start
 * false.
 */
public final class PermissionViewModel extends ViewModel {
    public final BankLinkViewModel navigator;
    public final PromotionViewModel repository;
    public String emptyText;
    /**
     * A plain field, not observable state, so changing it notifies no observer.
     */
    public boolean isLoading;
    public final MutableState showRationale = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
    public final MutableState<Boolean> showSettings = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
    public final MutableState<Boolean> showDeniedDialog = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
    public final MutableState<Boolean> showPermanentDialog = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
    public final MutableState requestInFlight = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
    /**
     * Starts as null, meaning no error. retryCount and resultCode both start at 0.
     */
    public final MutableState errorMessage = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    public final MutableState retryCount = SnapshotStateKt.mutableStateOf(0, SnapshotStateKt.structuralEqualityPolicy());
    public final MutableState resultCode$delegate;
    /**
     * Unresolved alerts that carry a message; the home screen shows a badge while it is above 0.
     */
    public final MutableState<Integer> unreadNotificationCount = SnapshotStateKt.mutableStateOf(0, SnapshotStateKt.structuralEqualityPolicy());
    public final TippingController debouncer = new TippingController();
    /**
     * Set once the camera scan has restarted MainActivity with a scanned link, so it happens once.
     */
    public boolean deepLinkHandled;

    public PermissionViewModel(BankLinkViewModel navController, PromotionViewModel appRepository) {
        this.navigator = navController;
        this.repository = appRepository;
        SnapshotMutationPolicy policy = SnapshotStateKt.structuralEqualityPolicy();
        Integer num = 0;
        // Assigned here because the field is final and must be set exactly once before the
        // constructor returns.
        this.resultCode$delegate = SnapshotStateKt.mutableStateOf(num, policy);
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

    /**
     * The home screen's Rewards button: shows the rewards panel over the home screen
     * (ScanScreenLayout), ScanViewModelActions kind 0; closing it (kind 1) flips showRationale back.
     */
    public final void openRewards() {
        new ScanViewModelActions(this, 0).invoke();
    }

    /**
     * The bank card's unlink confirmation; dismissDialogs() closes it.
     */
    public final MutableState<Boolean> getShowUnlinkDialog() {
        return this.showPermanentDialog;
    }

    /**
     * Opens the bank card's options menu (its flag, showDeniedDialog, is what the menu reads); the options
     * icon is tinted while showSettings is on (ScanViewModelActions kind 2).
     */
    public final void openCardOptions() {
        new ScanViewModelActions(this, 2).invoke();
        this.showDeniedDialog.setValue(Boolean.TRUE);
    }

    /** Closes the menu; showSettings flips back (ScanViewModelActions kind 3). */
    public final void closeCardOptions() {
        new ScanViewModelActions(this, 3).invoke();
        this.showDeniedDialog.setValue(Boolean.FALSE);
    }

    /**
     * Unlinks the shown bank account (ScanViewModelActions kind 7: closes the dialog, then
     * ScreenViewLaunch deletes the account and reloads the user).
     */
    public final void deleteCard() {
        new ScanViewModelActions(this, 7).invoke();
    }
}
