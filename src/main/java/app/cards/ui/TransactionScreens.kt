/*
 * Renders a transactions screen in which a modal bottom sheet wraps a scaffold whose body is a
 * pull-to-refresh list built from TransactionsViewModel. Tapping a row selects that transaction in
 * the view model and then opens the sheet with TransactionDetailContent. The onScreenLaunch
 * callback runs once when the screen enters composition and again on every pull, and the refresh
 * indicator follows the view model's load state. Back presses close an open sheet first and never
 * pop navigation in an instant app. A separate helper reconciles an argument type found while
 * parsing navigation XML.
 */
package app.cards.ui

import android.util.TypedValue
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import app.util2.MoneyFormat
import app.util2.TransactionUtils
import common.header
import common.rememberSheetState
import common.restartPinSheet
import app.hours.ScheduleUtils.formatDateTime
import digital.purs.androidpurs.screens.locations.PursTransaction
import kotlinx.coroutines.launch
import org.xmlpull.v1.XmlPullParserException
import sheets.PinSheetState
import theme.AppFonts.amountFont
import theme.AppFonts.captionFont
import theme.AppFonts.titleFont
import transactions.LoadState
import app.permission.TransactionDetailContent
import app.permission.TransactionsViewModel
import app.environment.AppEnvironment.isInstantApp2 as isInstantApp

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun transactionRow(
    viewModel: TransactionsViewModel,
    transaction: PursTransaction?,
    bottomSheetState: ModalBottomSheetState
) {
    // A null transaction draws nothing at all, not even the divider.
    transaction ?: return

    val netCents = TransactionUtils.calculateNetAmount(transaction)
    val formattedDate = formatDateTime(transaction.date_time)
    // For example, a status of "refunded" gives the prefix "REFUNDED • " before the date; a null
    // status yields an empty prefix, so the date shows alone.
    val statusPrefix = transaction.payment_display_status
        ?.uppercase()
        ?.let { "$it • " }
        .orEmpty()
    // The coroutine scope is needed because show() suspends and cannot be called directly from the
    // click lambda.
    val scope = rememberCoroutineScope()

    Row(
        modifier = Modifier
            .padding(vertical = 12.dp)
            .clickable {
                // The transaction is selected first so the view model holds it before the sheet
                // opening is launched.
                viewModel.selectTransaction(transaction)
                scope.launch { bottomSheetState.show() }
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = statusPrefix + formattedDate,
                color = MaterialTheme.colors.onSurface,
                fontSize = 14.sp,
                fontFamily = captionFont
            )
            val storeName = transaction.location_name
            Text(
                text = storeName,
                color = MaterialTheme.colors.onSecondary,
                fontSize = 18.sp,
                fontFamily = titleFont
            )
        }
        // The amount shown is the net cents from TransactionUtils, not a raw field of the
        // transaction.
        val amount = MoneyFormat.formatCents(netCents)
        Text(
            text = amount,
            color = MaterialTheme.colors.onSurface,
            fontSize = 14.sp,
            fontFamily = amountFont
        )
        Icon(
            painter = painterResource(2131230887),
            contentDescription = "continue arrow",
            modifier = Modifier.padding(start = 10.dp),
            tint = MaterialTheme.colors.onSecondary
        )
    }
    // Every row, including the last, is followed by a divider.
    Divider(color = MaterialTheme.colors.onSurface)
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun transactionList(
    viewModel: TransactionsViewModel,
    paddingValues: PaddingValues,
    bottomSheetState: ModalBottomSheetState
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .padding(horizontal = 24.dp)
            .testTag("PAYMENT_ACTIVITY_LAZY_COLUMN")
    ) {
        // A null transaction list is treated as empty.
        items(viewModel.transactions.value.orEmpty()) { transaction ->
            transactionRow(viewModel, transaction, bottomSheetState)
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun transactionsScaffold(
    viewModel: TransactionsViewModel,
    paddingValues: PaddingValues,
    onScreenLaunch: () -> Unit,
    bottomSheetState: ModalBottomSheetState
) {
    // A null list counts as zero transactions.
    val transactionCount = viewModel.transactions.value?.size ?: 0

    // The indicator shows while loadState is FETCHING; pulling calls the same onScreenLaunch used
    // on first entry.
    SwipeRefresh(
        state = rememberSwipeRefreshState(viewModel.loadState.value == LoadState.FETCHING),
        onRefresh = onScreenLaunch,
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
    ) {
        // With no transactions the refresh area stays empty, but it can still be pulled to reload.
        if (transactionCount > 0) {
            // Zero padding, because the scaffold padding has already been applied to SwipeRefresh.
            transactionList(viewModel, PaddingValues(0.dp), bottomSheetState)
        }
    }
}

@Composable
fun transactionsRoute(
    viewModel: TransactionsViewModel,
    navHostController: NavHostController,
    pinSheetState: PinSheetState
) {
    // The route binds onScreenLaunch to viewModel.onLaunch and leaves the sheet state at its
    // default.
    transactionsScreen(
        viewModel = viewModel,
        navHostController = navHostController,
        pinSheetState = pinSheetState,
        onScreenLaunch = { viewModel.onLaunch() }
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun transactionsScreen(
    viewModel: TransactionsViewModel,
    navHostController: NavHostController,
    pinSheetState: PinSheetState,
    bottomSheetState: ModalBottomSheetState = rememberSheetState(),
    onScreenLaunch: () -> Unit
) {
    val scope = rememberCoroutineScope()
    val instantApp = isInstantApp(LocalContext.current)

    // The sheet is hidden before any navigation happens; in an instant app with the sheet closed,
    // back is consumed and does nothing.
    BackHandler {
        if (bottomSheetState.isVisible) {
            scope.launch { bottomSheetState.hide() }
        } else if (!instantApp) {
            navHostController.popBackStack()
        }
    }

    // Keyed on Unit, this runs once per entry into composition, not on each recomposition.
    LaunchedEffect(Unit) { onScreenLaunch() }

    ModalBottomSheetLayout(
        sheetContent = { TransactionDetailContent(viewModel, bottomSheetState) },
        sheetState = bottomSheetState,
        sheetShape = RectangleShape,
        sheetBackgroundColor = MaterialTheme.colors.background
    ) {
        Scaffold(topBar = { transactionsTopBar(navHostController) }) { paddingValues ->
            transactionsScaffold(viewModel, paddingValues, onScreenLaunch, bottomSheetState)
        }
    }

    // The PIN restart sheet is drawn on top only while it is open and outside instant apps.
    if (pinSheetState.isOpen.value && !isInstantApp(LocalContext.current)) {
        restartPinSheet(pinSheetState)
    }
}

@Composable
fun transactionsTopBar(navHostController: NavHostController) {
    // The header's back arrow follows the same rule: it pops the back stack only outside instant
    // apps.
    val instantApp = isInstantApp(LocalContext.current)
    header(
        "TRANSACTIONS",
        onBack = {
            if (!instantApp) {
                navHostController.popBackStack()
            }
        }
    )
}

// Fails when an already resolved type differs from the one found for the attribute.
@Throws(XmlPullParserException::class)
fun mergeAttributeType(
    value: TypedValue,
    current: NavType<*>?,
    result: NavType<*>?,
    concurrentReqs: String,
    finalReqs: String
): NavType<*>? = when {
    // The check is by identity (!==), so any resolved type that is not the same instance as result
    // throws. A null current yields result, and a current identical to result is kept.
    current != null && current !== result ->
        throw XmlPullParserException("Type is $concurrentReqs but found $finalReqs: ${value.data}")
    else -> current ?: result
}
