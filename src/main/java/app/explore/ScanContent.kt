/*
 * Renders a bottom sheet's body as a centred column with one instruction line and a Close button.
 * The button hides the sheet through a coroutine scope tied to this composition, because
 * ModalBottomSheetState.hide is a suspend function that runs the closing animation.
 */
package app.explore

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.FontTokens
import app.permission.PermissionViewModel
import kotlinx.coroutines.launch

/**
 * The tab bar's scan sheet: what to scan, and a button that closes the sheet. The camera view
 * itself is the scan screen's (route "scan_qr").
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ScanContent(viewModel: PermissionViewModel, sheetState: ModalBottomSheetState) {
    // Closing needs a scope because hide() suspends until the animation ends; this scope is
    // cancelled when the content leaves the composition, which also stops an unfinished hide.
    val scope = rememberCoroutineScope()
    Column(
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "Scan a store's QR code to see its menu",
            color = MaterialTheme.colors.onBackground,
            fontSize = 18.sp,
            fontFamily = FontTokens.Primary
        )
        Spacer(Modifier.height(16.dp))
        // The click only starts the hide; the sheet's state becomes Hidden once the animation
        // settles, and a second tap meanwhile starts another hide.
        TextButton(onClick = { scope.launch { sheetState.hide() } }) {
            Text("Close", fontFamily = FontTokens.Primary)
        }
    }
}
