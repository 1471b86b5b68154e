package app.ui

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.cards.ui.HomeLayout
import app.cards.ui.HomeNavigationButtons
import app.cards.ui.HomeStateContent
import app.cards.ui.WelcomeMessage
import app.permission.PermissionViewModel
import app.permission.NotificationHandler
import app.compose.lambdas.ScreenContentLambda
import kotlinx.coroutines.CoroutineScope

/**
 * The home list: the settings/notifications row, the welcome line, the bank card or link
 * button, and the shortcuts to transactions, orders and rewards. The scope and sheet state are
 * those of the home scaffold's sheet.
 */
@OptIn(ExperimentalMaterialApi::class)
fun LazyListScope.locationItems(
    viewModel: PermissionViewModel,
    navHostController: NavHostController,
    coroutineScope: CoroutineScope,
    multiUseBottomSheetState: ModalBottomSheetState
) {
    item { HomeLayout(navHostController, viewModel) }
    item { WelcomeMessage(Modifier.padding(horizontal = 24.dp, vertical = 12.dp)) }
    item { HomeStateContent(viewModel, navHostController) }
    item {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 24.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            HomeNavigationButtons(navHostController, viewModel)
        }
    }
}

/**
 * The home screen's sheet: ScreenContentLambda kind 4 draws it (ModalSheetContent.SheetContent, whose
 * Refresh button closes the sheet and runs ContextAction id 1: the user's attributes, then the refresh).
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ColumnScope.LocationBottomSheet(
    sheetState: ModalBottomSheetState,
    context: Context,
    onRefresh: (Context) -> Unit
) {
    ScreenContentLambda(sheetState, 0, context, onRefresh as NotificationHandler).invoke(this, currentComposer, 0)
}
