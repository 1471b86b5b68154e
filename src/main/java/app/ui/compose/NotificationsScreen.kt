package app.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.notifications.ui.NotificationRow
import app.ui.theme.BodyFontFamily
import digital.purs.androidpurs.screens.locations.NotificationMessage

/** The alerts list: one item with the UNREAD and READ sections, or the empty-state item. */
fun renderFetchState(viewModel: NotificationsViewModel, composer: Composer, changed: Int) {
    val content: @Composable () -> Unit = { NotificationList(viewModel, changed) }
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit).invoke(composer, changed or 1)
}

@Composable
private fun NotificationList(viewModel: NotificationsViewModel, changed: Int) {
    val count = viewModel.activeAlerts.value.size + viewModel.resolvedAlerts.value.size
    LazyColumn(Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        OrderListLambda(viewModel, count, changed, 0).invoke(this)
    }
}

/**
 * The alerts screen's body under its top bar (SheetContentLambda kind 0): the alerts list, or its
 * failed-fetch message, inside the Scaffold's [padding]. [onBack] is the screen's back action; the
 * top bar's arrow runs it.
 */
fun renderSheetBody(viewModel: NotificationsViewModel, padding: PaddingValues, onBack: () -> Unit, composer: Composer, changed: Int) {
    val content: @Composable () -> Unit = {
        Box(Modifier.fillMaxSize().padding(padding)) {
            FetchStateContentLambda(viewModel, 0, 1).invoke(currentComposer, 0)
        }
    }
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit).invoke(composer, changed or 1)
}

/** A titled section (UNREAD or READ) with one row per alert. */
fun renderNotificationSection(
    title: String,
    alerts: List<NotificationMessage>,
    viewModel: NotificationsViewModel,
    composer: Composer,
    changed: Int
) {
    val content: @Composable () -> Unit = { NotificationSection(title, alerts, viewModel) }
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit).invoke(composer, changed or 1)
}

@Composable
private fun NotificationSection(title: String, alerts: List<NotificationMessage>, viewModel: NotificationsViewModel) {
    Column(Modifier.fillMaxWidth()) {
        Text(
            text = title,
            modifier = Modifier.padding(top = 12.dp, bottom = 6.dp),
            color = MaterialTheme.colors.onSurface.copy(alpha = 0.75f),
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = BodyFontFamily
        )
        for (alert in alerts) {
            NotificationRow(alert, viewModel)
        }
    }
}

/** The texts of the alerts screen: the failed-fetch message and the empty-list item. */
object ErrorText {
    const val DEFAULT = "Oops! Something went wrong. Please try again later."

    val EMPTY: @Composable androidx.compose.foundation.lazy.LazyItemScope.() -> Unit = {
        Text(
            text = "You have no notifications.",
            modifier = Modifier.fillMaxWidth().padding(top = 48.dp),
            textAlign = TextAlign.Center,
            fontFamily = BodyFontFamily
        )
    }
}
