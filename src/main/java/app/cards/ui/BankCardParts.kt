package app.cards.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Button
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.compose.lambdas.ComposeLambda2
import app.permission.PermissionDialogs
import app.permission.PermissionViewModel
import app.pastorders.ScreenLambda

/** The linked bank card's body: the header with its options menu, the masked number, and the unlink dialog. */
@Composable
fun BankCardDetails(viewModel: PermissionViewModel, name: String?, accountNumber: String?) = Column {
    BankCardHeader(name, viewModel)
    MaskedAccountNumber(accountNumber)
    Spacer(Modifier.height(12.dp))
    UnlinkDialog(viewModel)
}

/**
 * The card options menu's content: the first commit's pastorders/ScreenLambda last kind, "Unlink
 * Account", whose tap (ScanViewModelActions kind 4) asks to confirm the unlink.
 */
@Composable
fun ColumnScope.CardOptionsMenu(viewModel: PermissionViewModel) {
    ScreenLambda(viewModel, 17).invoke(this, currentComposer, 0)
}

/** The unlink dialog's Cancel label: the first commit's PermissionDialogs.cancelButton (ActionButtons kind 1). */
@Composable
fun RowScope.CancelButtonLabel() { PermissionDialogs.cancelButton.invoke(this, currentComposer, 0) }

/** The unlink button, labelled by PermissionDialogs.confirmButton (ActionButtons kind 2, "Confirm"): ComposeLambda2 kind 18. */
@Composable
fun UnlinkButton(onConfirm: () -> Unit) {
    ComposeLambda2(0, 18, onConfirm).invoke(currentComposer, 0)
}

/** The unlink dialog's message: PermissionDialogs.unlinkMessage (ScanScreenContent kind 1). */
@Composable
fun UnlinkDialogTitle() { PermissionDialogs.unlinkMessage.invoke(currentComposer, 0) }
