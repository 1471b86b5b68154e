package app.util2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.compose.lambdas.RequestStates
import digital.purs.androidpurs.screens.discover.featured.UserInfo

/** The linked bank account shown on the "Pay with Purs" sheet. */
class PursAccountSummary(val nameOnAccount: String, val accountLastFour: String, val accountNickname: String?)

/** The signed-in user's first linked bank account, or null when none is linked (or no user is loaded). */
val userPursData: PursAccountSummary?
    get() = (RequestStates.emptyRequestState.value as UserInfo?)?.bankAccounts?.firstOrNull()?.let {
        PursAccountSummary(it.name_on_account, it.account_last_four, it.account_nickname)
    }

/** The round close button of a bottom sheet. */
@Composable
fun closeSheetButton(addTestTag: Modifier, surfaceColor: Color, onSurfaceColor: Color, onClick: () -> Unit) {
    Box(
        modifier = addTestTag.size(32.dp).clip(CircleShape).background(surfaceColor).clickable { onClick() },
        contentAlignment = Alignment.Center,
    ) {
        Icon(Icons.Filled.Close, contentDescription = "close", tint = onSurfaceColor)
    }
}

/** Where the height fields of packed Constraints start, by the width-size code in the two low bits. */
internal val SHIFTS = intArrayOf(18, 20, 17, 15)
