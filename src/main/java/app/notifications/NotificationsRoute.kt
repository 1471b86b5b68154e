/*
 * Wraps the notifications screen in a composable lambda and calls it with the caller's composer.
 * The screen runs view-model action 0 once on entry and shows a top bar whose back arrow pops the
 * back stack. Its body is drawn by SheetContentLambda, and an alert dialog is shown whenever the
 * view model holds a selected alert.
 */
package app.notifications

import androidx.compose.material.AlertDialog
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.navigation.NavHostController
import app.ui.compose.SheetContentLambda
import app.ui.compose.NotificationsViewModel
import app.ui.compose.ViewModelActionLambda

/**
 * The "notifications" route: the alerts fetched on entry, in UNREAD and READ sections, each with
 * a toggle that marks it read.
 */
fun NotificationsRoute(viewModel: NotificationsViewModel, navController: NavHostController, composer: Composer, changed: Int) {
    val content: @Composable () -> Unit = { NotificationsScreen(viewModel, navController) }
    // The lambda is called straight through the composer and flags the caller passed in, with bit
    // 1 of the flags set.
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit).invoke(composer, changed or 1)
}

@Composable
private fun NotificationsScreen(viewModel: NotificationsViewModel, navController: NavHostController) {
    // The Unit key makes this effect run once when the screen enters composition. Recomposition
    // does not run it again.
    LaunchedEffect(Unit) { ViewModelActionLambda(viewModel, 0).invoke() }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Notifications") },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                }
            )
        }
    ) { padding ->
        SheetContentLambda(viewModel, { navController.popBackStack() }, 0, 0).invoke(padding, currentComposer, 0)
    }
    // Reading the state here recomposes the screen when the selected alert changes.
    val message = viewModel.selectedAlert.value
    if (message != null) {
        // Dismissing runs action 1 and OK runs action 2. The dialog only goes away once
        // selectedAlert is null again.
        AlertDialog(
            onDismissRequest = { ViewModelActionLambda(viewModel, 1).invoke() },
            confirmButton = { TextButton(onClick = { ViewModelActionLambda(viewModel, 2).invoke() }) { Text("OK") } },
            text = { Text(message) }
        )
    }
}
