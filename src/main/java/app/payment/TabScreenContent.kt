/*
 * Lays out the tab bar's screen in one full-size Box. The selected tab's content goes in an inner
 * box padded by the bar's height, and the bar and scan button are drawn after it so they sit on
 * top.
 */
package app.payment

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.cards.ui.HomeScreen
import app.cards.ui.PermissionScreens
import androidx.compose.runtime.currentComposer

import app.pastorders.ui.OrderController
import app.permission.PermissionViewModel
import app.scan.ScanDataState
import app.util2.DimensionTokens
import app.util2.ScanTab
import app.util2.bottomBar
import app.util2.scanButton

/**
 * The tab bar's screen: Discover, Scan (the camera scan, PermissionScreens.PermissionScreen) or
 * Wallet above the bar, with the round scan button over it. [secondSheetState] is Discover's guide
 * sheet.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ScreenContent(
    secondSheetState: ModalBottomSheetState,
    viewModel: PermissionViewModel,
    state: ScanDataState,
    orderController: OrderController,
    navHostController: NavHostController,
    sheetState: ModalBottomSheetState
) {
    // Remembered at this level rather than inside Discover's screen, so this sheet's state stays
    // while another tab is shown; it starts hidden.
    val menuItemSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    // This value is read during composition, so each selectTab call recomposes the screen.
    val tab = state.selectedTab.value

    Box(Modifier.fillMaxSize()) {
        // The bottom padding equal to BarHeight keeps every tab's content from running under the
        // bar.
        Box(Modifier.fillMaxSize().padding(bottom = DimensionTokens.BarHeight)) {
            // Any tab other than WALLET or SCAN shows Discover's main screen, including the
            // default DISCOVER.
            when (tab) {
                ScanTab.WALLET -> HomeScreen(viewModel, navHostController, state, orderController)
                ScanTab.SCAN -> PermissionScreens.PermissionScreen(viewModel, navHostController, state, currentComposer, 0, 0)
                else -> app.cards.ui.MainScreen(orderController, secondSheetState, menuItemSheetState, navHostController)
            }
        }
        // Drawn after the content box, so the bar and button lie above it.
        bottomBar(state, Modifier.align(Alignment.BottomCenter))
        // Lifted so the button's centre sits on the bar's top edge.
        scanButton(state, DimensionTokens.BarHeight - 25.dp)
    }
}
