package app.util2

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
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.sheets.ModalSheetLambda
import app.ui.theme.PrimaryFontFamily
import kotlinx.coroutines.launch

/** Sheet contents that ScreenContentLambda (kind 4) draws. */
object ModalSheetContent {
    /** The home screen's sheet: a note and a button that closes it and runs [onRefresh]. */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun SheetContent(sheetState: ModalBottomSheetState, onRefresh: ModalSheetLambda) {
        val scope = rememberCoroutineScope()
        Column(modifier = Modifier.fillMaxWidth().padding(24.dp)) {
            Text(
                text = "Your wallet shows your linked bank account and your recent activity.",
                color = MaterialTheme.colors.surface,
                fontSize = 16.sp,
                fontFamily = PrimaryFontFamily
            )
            Spacer(Modifier.height(16.dp))
            TextButton(onClick = {
                scope.launch { sheetState.hide() }
                onRefresh()
            }) {
                Text("Refresh", color = MaterialTheme.colors.surface, fontFamily = PrimaryFontFamily)
            }
        }
    }
}
