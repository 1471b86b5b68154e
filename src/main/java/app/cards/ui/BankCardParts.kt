package app.cards.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Button
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.permission.PermissionViewModel

/** The linked bank card's body: the header with its options menu, the masked number, and the unlink dialog. */
@Composable
fun BankCardDetails(viewModel: PermissionViewModel, name: String?, accountNumber: String?) = Column {
    BankCardHeader(name, viewModel)
    MaskedAccountNumber(accountNumber)
    Spacer(Modifier.height(12.dp))
    UnlinkDialog(viewModel)
}

/** The card options: one entry that closes the menu and asks to confirm the unlink. */
@Composable
fun CardOptionsMenu(viewModel: PermissionViewModel) {
    DropdownMenuItem(
        onClick = {
            viewModel.closeCardOptions()
            viewModel.showUnlinkDialog.value = true
        },
        modifier = Modifier.testTag("UNLINK_BANK_ACCOUNT_MENU_ITEM")
    ) { Text("Unlink Account") }
}

@Composable
fun CancelButtonLabel() = Text("Cancel")

@Composable
fun UnlinkButton(onConfirm: () -> Unit) = Button(onConfirm, Modifier.testTag("UNLINK_ALERT_BOX_BUTTON")) { Text("Unlink") }

@Composable
fun UnlinkDialogTitle() = Text("Unlink this bank account?", fontSize = 18.sp)
