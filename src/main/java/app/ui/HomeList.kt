package app.ui

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import app.cards.ui.HomeLayout
import app.cards.ui.HomeNavigationButtons
import app.cards.ui.HomeStateContent
import app.cards.ui.WelcomeMessage
import app.permission.PermissionViewModel
import app.permission.NotificationHandler
import app.permission.ContextAction
import app.ui.theme.PrimaryFontFamily
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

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

/** The home screen's sheet: a note and a button that closes it and refreshes the page. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LocationBottomSheet(
    sheetState: ModalBottomSheetState,
    context: Context,
    onRefresh: (Context) -> Unit
) {
    val scope = androidx.compose.runtime.rememberCoroutineScope()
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
            // The first commit's sheet button: ContextAction id 1 (user attributes, then the refresh).
            (onRefresh as? NotificationHandler)?.let { ContextAction(context, it).invoke() } ?: onRefresh(context)
        }) {
            Text("Refresh", color = MaterialTheme.colors.surface, fontFamily = PrimaryFontFamily)
        }
    }
}
