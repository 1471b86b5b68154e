/*
 * Starts a one-off background load when the home list is composed: a LaunchedEffect hands the
 * composition's context and the view model to ScanCountLaunch on the IO dispatcher.
 */
package app.cards.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.lambdas.RequestStates
import digital.purs.androidpurs.screens.discover.featured.UserInfo
import app.permission.PermissionViewModel
import app.permission.ScanCountLaunch
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.ui.theme.PrimaryFontFamily
import app.ui.theme.SecondaryFontFamily

/** Loads the unread alert count once each time the home list is composed. */
@Composable
fun NotificationHandler(viewModel: PermissionViewModel) {
    // Read here because a composition local cannot be read inside the effect's coroutine.
    val context = LocalContext.current
    // Keyed on Unit, so recompositions do not restart it; leaving composition cancels it.
    LaunchedEffect(Unit) {
        // Runs ScanCountLaunch off the main thread, with this IO scope as its receiver.
        withContext(Dispatchers.IO) { ScanCountLaunch(viewModel, context, null).invoke(this) }
    }
}
