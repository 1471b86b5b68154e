/*
 * Shows the recovery-email sheet over a plain white screen and ties the route's lifetime to the
 * sheet. The route opens with the sheet expanded, and once the sheet settles at Hidden the route
 * pops itself off the back stack.
 */
package app.graph

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.auth.ui.AuthViewModel
import app.util2.ModalSheetContent

/** The recovery-email set-up: its sheet (ModalSheetContent) opens at once; closing it leaves the route. */
internal fun NavGraphBuilder.recoveryRoutes(navController: NavHostController) {
    composable(RECOVERY_EMAIL_ROUTE) { RecoveryEmailScreen(navController) }
}

/**
 * The route string under which the recovery screen is registered; it is public so navigation calls
 * can use it.
 */
const val RECOVERY_EMAIL_ROUTE = "recovery_email"

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun RecoveryEmailScreen(navController: NavHostController) {
    // Starting Expanded shows the sheet at once, and skipHalfExpanded leaves Hidden as its only
    // other resting state.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Expanded, skipHalfExpanded = true)
    // remember keeps one AuthViewModel across recompositions of this visit; it is dropped when the
    // route leaves the composition.
    val viewModel = remember { AuthViewModel {} }
    ModalBottomSheetLayout(
        sheetContent = { ModalSheetContent(sheetState, viewModel) },
        sheetState = sheetState
    ) {
        // The white box fills the area behind the sheet.
        Box(Modifier.fillMaxSize().background(Color.White))
    }
    // "Not Now", a verified address or a swipe hides the sheet, which ends the route.
    LaunchedEffect(sheetState.currentValue) {
        // Keyed on currentValue, so the effect runs again at each settled change; the first run
        // sees Expanded and does nothing, and only Hidden leaves the route.
        if (sheetState.currentValue == ModalBottomSheetValue.Hidden) navController.popBackStack()
    }
}
