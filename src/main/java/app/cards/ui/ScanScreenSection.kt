package app.cards.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.permission.PermissionViewModel

/**
 * The top section of the home column: the settings/notifications row, the welcome message and the
 * bank-link state ([sheetState] is the home's location sheet).
 */
@Composable
fun ScanScreenSection(
    viewModel: PermissionViewModel,
    columnScope: ColumnScope,
    navController: NavHostController,
    sheetState: ModalBottomSheetState
) {
    HomeLayout(navController, viewModel)
    WelcomeMessage(Modifier.padding(horizontal = 12.dp))
    HomeStateContent(viewModel, navController)
}
