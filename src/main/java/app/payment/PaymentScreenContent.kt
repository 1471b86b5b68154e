/*
 * Scaffold body lambda built by one of two constructors, each storing its arguments in the shared
 * untyped slots in its own order. Mode 0 keeps the QR payment view model, a header offset ref, a
 * summary holder and a coroutine scope. Mode 1 keeps the swipe-refresh state, the orders view
 * model, a context and the orders screen state. Each mode first folds whether the padding changed
 * into the flags and skips when the composer allows it; mode 0 then lays out the payment screen
 * from viewModel.screenState, and mode 1 wraps the orders content in a SwipeRefresh.
 */
package app.payment

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import app.data.DataHolder
import app.environment.AppEnvironment as CommonHelpers
import app.orders.OrdersContent
import app.orders.OrdersRefreshAction
import app.orders.OrdersScreenState
import app.orders.OrdersViewModel
import androidx.navigation.NavHostController
import androidx.compose.material.ModalBottomSheetState
import app.util2.PaymentButtons
import app.util2.PaymentCompleted
import app.util2.PaymentDetails
import app.util2.PaymentHeader
import app.util2.PaymentOptions
import app.util2.PaymentSummary
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshState
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Scaffold content, chosen by [mode]:
 * 0 — the QR code payment screen;
 * 1 — a pull-to-refresh screen.
 */
class PaymentScreenContent private constructor(
    private val mode: Int,
    private val owner: Any,
    private val holder: Any,
    private val source: Any?,
    private val navController: NavHostController,
    private val handler: Any,
    private val sheetState: ModalBottomSheetState,
    private val changed: Int
) : Lambda<Unit>(3), Function3<PaddingValues, Composer, Int, Unit> {

    /**
     * Mode 0 slots: owner = viewModel, holder = headerOffset, source = summary, handler = actions.
     */
    constructor(
        viewModel: QRCodePaymentViewModel,
        headerOffset: Ref.FloatRef,
        summary: DataHolder?,
        navController: NavHostController,
        actions: CoroutineScope,
        sheetState: ModalBottomSheetState,
        changed: Int
    ) : this(0, viewModel, headerOffset, summary, navController, actions, sheetState, changed)

    /**
     * Mode 1 slots: owner = refreshState, holder = ordersViewModel, source = context, handler =
     * screenState.
     */
    constructor(
        refreshState: SwipeRefreshState,
        ordersViewModel: OrdersViewModel,
        context: Context,
        screenState: OrdersScreenState,
        navController: NavHostController,
        sheetState: ModalBottomSheetState,
        changed: Int
    ) : this(1, refreshState, ordersViewModel, context, navController, screenState, sheetState, changed)

    override fun invoke(padding: PaddingValues, composer: Composer, changedFlags: Int) {
        when (mode) {
            0 -> {
                // If changedFlags masked with 0xe is zero, 4 is added when the padding changed and
                // 2 otherwise. For example, changedFlags 0x10 with unchanged padding gives 0x12
                // (18), which passes the skip test below.
                val dirty = if ((changedFlags and 0xe) == 0) changedFlags or (if (composer.changed(padding)) 4 else 2) else changedFlags
                // Skipping needs both the flags masked with 0x5b to equal 18 and the composer to
                // be skipping; otherwise the whole layout is emitted.
                if ((dirty and 0x5b) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val content: @Composable () -> Unit = {
                    BoxWithConstraints(Modifier.padding(padding).fillMaxSize()) {
                    // heightIn(min = maxHeight) keeps the scrolling column at least as tall as the
                    // box, so the two weighted spacers share any leftover height, and content
                    // taller than the box scrolls.
                    val modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).heightIn(min = maxHeight)
                    // Column
                    Column(modifier, Arrangement.Top, Alignment.Start) {

                    // The offset is read from the shared FloatRef when this content composes, so
                    // later writes show only after a recomposition.
                    val headerOffset = (holder as Ref.FloatRef).element
                    val viewModel = owner as QRCodePaymentViewModel
                    PaymentHeader(viewModel, headerOffset)
                    Spacer(Modifier.weight(1f))
                    val screenState = viewModel.screenState
                    val ready = FetchState.READY
                    // Details and summary appear only in READY and POST_FAILED, so a failed post
                    // keeps the payment details on screen.
                    if (screenState.value == ready || screenState.value == FetchState.POST_FAILED) {
                        PaymentDetails(viewModel)
                    }
                    val completed = FetchState.COMPLETED
                    // The completed view fades in and out rather than being added or removed,
                    // driven only by screenState being COMPLETED.
                    val isCompleted = screenState.value == completed
                    AnimatedVisibility(
                        isCompleted,
                        Modifier.padding(vertical = 20.dp),
                        fadeIn(),
                        fadeOut()
                    ) { PaymentCompleted(viewModel) }
                    Spacer(Modifier.weight(1f))
                    if (screenState.value == ready || screenState.value == FetchState.POST_FAILED) {
                        PaymentSummary(viewModel)
                    }

                    // Row
                    val rowModifier = Modifier.fillMaxWidth()
                    Row(rowModifier, Arrangement.Center, Alignment.Top) {
                    // Payment options need three things: the app is not an instant app, the
                    // payment is not completed, and the summary's data is a non-empty collection.
                    // A null summary or null data hides the options.
                    if (!CommonHelpers.isInstantApp2(LocalContext.current) && screenState.value != completed) {
                        val summary = source as DataHolder?
                        val items = summary?.data as Collection<*>?
                        if (items != null && !items.isEmpty()) {
                            PaymentOptions(viewModel, Modifier.padding(start = 16.dp))
                        }
                    }
                    val buttonsFlags = 0x1248 or (changed and 0x1c00)
                    // PaymentButtons is drawn in every state, next to the options when they show.
                    PaymentButtons(viewModel, navController, handler as CoroutineScope, sheetState)
                    // end of Row
                    }
                    // end of Column
                    }
                    }
                    }
                    @Suppress("UNCHECKED_CAST")
                    (content as (Composer, Int) -> Unit).invoke(composer, 0)
                }
            }
            else -> {
                // Same padding check and skip rule as mode 0.
                val dirty = if ((changedFlags and 0xe) == 0) changedFlags or (if (composer.changed(padding)) 4 else 2) else changedFlags
                if ((dirty and 0x5b) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val ordersViewModel = holder as OrdersViewModel
                    val context = source as Context
                    // The refresh callback is built from the orders view model and context and
                    // handed to SwipeRefresh as onRefresh.
                    val onRefresh = OrdersRefreshAction(ordersViewModel, context)
                    val modifier = Modifier.fillMaxSize().padding(padding)
                    // OrdersContent receives the dirty flags, which include the padding bit, and
                    // the stored changed value. composableLambda registers it under a fixed key
                    // with tracking enabled, so it can recompose on its own.
                    val content = composableLambda(
                        composer,
                        648609966,
                        true,
                        OrdersContent(handler as OrdersScreenState, padding, navController, sheetState, dirty, changed, context)
                    )
                    @Suppress("UNCHECKED_CAST")
                    (@Composable {
                    SwipeRefresh(
                        owner as SwipeRefreshState, onRefresh, modifier,
                        content = content as @Composable () -> Unit
                    ) } as (Composer, Int) -> Unit).invoke(composer, 0)
                }
            }
        }
    }
}
