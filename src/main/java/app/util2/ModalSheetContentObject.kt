/*
 * Supplies two bottom-sheet bodies, chosen by their parameters, that both close the sheet through
 * a coroutine scope tied to their own composition. The home variant shows a note and a refresh
 * action; the profile variant shows a warning with a delete button and a dismiss-only button. In
 * both, hide() is launched rather than awaited, so the chosen action starts while the sheet is
 * still animating away.
 */
package app.util2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import app.eula.ButtonLabelContent
import app.eula.ContinueAction
import app.eula.EULAViewModel
import app.sheets.ModalSheetLambda
import app.ui.theme.PrimaryFontFamily
import kotlinx.coroutines.launch

/** Sheet contents that ScreenContentLambda (kind 4) and eula.SheetLayoutLambda (index 0) draw. */
object ModalSheetContent {
    /** The home screen's sheet: a note and a button that closes it and runs [onRefresh]. */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun SheetContent(sheetState: ModalBottomSheetState, onRefresh: ModalSheetLambda) {
        // rememberCoroutineScope keeps one scope across recompositions and cancels it when the
        // sheet content leaves composition; hide() suspends, so an onClick can only start it
        // through a scope like this.
        val scope = rememberCoroutineScope()
        Column(modifier = Modifier.fillMaxWidth().padding(24.dp)) {
            Text(
                text = "Your wallet shows your linked bank account and your recent activity.",
                color = MaterialTheme.colors.surface,
                fontSize = 16.sp,
                fontFamily = PrimaryFontFamily
            )
            Spacer(Modifier.height(16.dp))
            // onRefresh runs right after the launch, without waiting for hide() to finish, so the
            // refresh and the closing animation overlap.
            TextButton(onClick = {
                scope.launch { sheetState.hide() }
                onRefresh()
            }) {
                Text("Refresh", color = MaterialTheme.colors.surface, fontFamily = PrimaryFontFamily)
            }
        }
    }

    /** The profile's sheet: deleting the account (ContinueAction 0) after a warning, or cancel. */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun SheetContent(viewModel: EULAViewModel, navController: NavHostController, sheetState: ModalBottomSheetState) {
        // LocalContext can only be read during composition, not inside onClick, so it is captured
        // here for ContinueAction.
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        // spacedBy puts a 12dp gap between the warning and each button, so no Spacer is needed.
        Column(Modifier.fillMaxWidth().padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text("Deleting your account can't be undone.", style = MaterialTheme.typography.h6)
            Button(
                onClick = {
                    scope.launch { sheetState.hide() }
                    ContinueAction(0, viewModel, context, navController).invoke()
                },
                modifier = Modifier.fillMaxWidth()
            ) { ButtonLabelContent.accept(this, currentComposer, 0) }
            // This button only hides the sheet; it calls nothing on the view model.
            OutlinedButton(
                onClick = { scope.launch { sheetState.hide() } },
                modifier = Modifier.fillMaxWidth()
            ) { ButtonLabelContent.cancel(this, currentComposer, 0) }
        }
    }
}
