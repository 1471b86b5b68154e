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
import app.permission.loadAlerts
import app.ui.theme.PrimaryFontFamily
import app.ui.theme.SecondaryFontFamily

/** The linked bank account's card: nickname (or name on the account) and its last four digits. */
@Composable
fun BankCardHeader(viewModel: PermissionViewModel, modifier: Modifier) {
    // GET /user's answer (ResponseCallback.REQUEST_RESULT): the first linked account is shown.
    val bank = (RequestStates.emptyRequestState.value as? UserInfo)?.bankAccounts?.firstOrNull()
    Card(
        modifier = modifier.padding(horizontal = 24.dp).fillMaxWidth(),
        shape = RoundedCornerShape(16),
        backgroundColor = MaterialTheme.colors.surface
    ) {
        Column(Modifier.padding(20.dp)) {
            Text(
                text = "LINKED BANK ACCOUNT",
                fontSize = 14.sp,
                fontFamily = SecondaryFontFamily
            )
            Text(
                text = bank?.account_nickname ?: bank?.name_on_account ?: "",
                fontSize = 20.sp,
                fontFamily = PrimaryFontFamily
            )
            Text(
                text = "•••• " + (bank?.account_last_four ?: ""),
                fontSize = 16.sp,
                fontFamily = PrimaryFontFamily
            )
        }
    }
}

/** Loads the unread alert count once each time the home list is composed. */
@Composable
fun NotificationHandler(viewModel: PermissionViewModel) {
    LaunchedEffect(Unit) {
        loadAlerts(viewModel)
    }
}
