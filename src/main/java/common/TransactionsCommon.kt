/*
 * Shared pieces for the transaction screens: a title row with a back arrow, a bottom-sheet state
 * and a PIN reset dialog. rememberSheetState starts Hidden. Because skipHalfExpanded is set,
 * showing the sheet opens it straight to full height instead of halfway. restartPinSheet leaves
 * all closing to PinSheetState.close.
 */
package common

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import sheets.PinSheetState
import theme.AppFonts

/** A screen's top bar: a back arrow and the title. */
@Composable
fun header(title: String, onBack: () -> Unit) {
    // Vertical centring keeps the 20 sp title level with the icon button's touch area.
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        // The arrow only calls onBack; the caller decides what going back means.
        IconButton(onClick = onBack) {
            Icon(Icons.Filled.ArrowBack, contentDescription = "back", tint = MaterialTheme.colors.onBackground)
        }
        Text(title, color = MaterialTheme.colors.onBackground, fontSize = 20.sp, fontFamily = AppFonts.heading)
    }
}

/** A hidden modal bottom sheet that opens fully. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun rememberSheetState(): ModalBottomSheetState =
    rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)

/** Asks the user to set their PIN again; OK closes it. */
@Composable
fun restartPinSheet(state: PinSheetState) {
    // Dismissing outside the dialog and pressing OK both call state.close(). There is no second
    // button.
    AlertDialog(
        onDismissRequest = { state.close() },
        title = { Text("Set up your PIN again") },
        text = { Text("Your PIN needs to be set up again before you continue.") },
        confirmButton = { TextButton(onClick = { state.close() }) { Text("OK") } }
    )
}
