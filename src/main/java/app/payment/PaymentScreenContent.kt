package app.payment

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.core.TaggedDelegate
import app.data.DataHolder
import app.core.CommonHelpers
import app.orders.OrdersContent
import app.orders.OrdersRefreshAction
import app.orders.OrdersScreenState
import app.orders.OrdersViewModel
import app.ui.ScreenNavigator
import app.ui.components.BottomSheetState
import app.util2.PaymentButtons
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
    private val navController: ScreenNavigator,
    private val handler: Any,
    private val sheetState: BottomSheetState,
    private val changed: Int
) : Lambda<Unit>(3), Function3<PaddingValues, Composer, Int, Unit> {

    /**
     * Mode 0 slots: owner is the view model, holder the header offset, source the summary and
     * handler the actions.
     */
    constructor(
        viewModel: QRCodePaymentViewModel,
        headerOffset: Ref.FloatRef,
        summary: DataHolder?,
        navController: ScreenNavigator,
        actions: TaggedDelegate,
        sheetState: BottomSheetState,
        changed: Int
    ) : this(0, viewModel, headerOffset, summary, navController, actions, sheetState, changed)

    /**
     * Mode 1 slots: owner is the refresh state, holder the orders view model, source the context
     * and handler the screen state.
     */
    constructor(
        refreshState: SwipeRefreshState,
        ordersViewModel: OrdersViewModel,
        context: Context,
        screenState: OrdersScreenState,
        navController: ScreenNavigator,
        sheetState: BottomSheetState,
        changed: Int
    ) : this(1, refreshState, ordersViewModel, context, navController, screenState, sheetState, changed)

    override fun invoke(padding: PaddingValues, composer: Composer, changedFlags: Int) {
        when (mode) {
            0 -> {
                // Padding is compared with the composer only when the incoming flags leave its
                // bits clear.
                val dirty = if ((changedFlags and 0xe) == 0) changedFlags or (if (composer.changed(padding)) 4 else 2) else changedFlags
                // When nothing has changed and the composer is skipping, the whole screen is
                // skipped.
                if ((dirty and 0x5b) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Padding comes before the scroll, so the scrolling area stays inside the
                    // scaffold padding.
                    val modifier = Modifier.padding(padding).fillMaxSize().verticalScroll(rememberScrollState(composer))
                    // Column
                    composer.startReplaceableGroup(-483455358)
                    val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer)
                    // Every group and node opened from here must be closed, in reverse order, by
                    // the calls after the row.
                    composer.startReplaceableGroup(-1323940314)
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val factory = ComposeUiNode.Constructor
                    val columnContent = modifierMaterializerOf(modifier)
                    composer.startReusableNode()
                    // The layout node is created on first composition and reused on later ones.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is written only on insertion or when it differs from the
                    // remembered one.
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        composer.updateRememberedValue(columnKeyHash)
                        composer.apply(columnKeyHash, setKeyHash)
                    }
                    columnContent(SkippableUpdater(composer), composer, 0)
                    composer.startReplaceableGroup(2058660585)

                    // The ref is read once here. Later writes to it do not by themselves cause a
                    // recomposition.
                    val headerOffset = (holder as Ref.FloatRef).element
                    val viewModel = owner as QRCodePaymentViewModel
                    PaymentHeader(viewModel, headerOffset, composer, 8)
                    // This spacer and the one below share the free height equally, so the
                    // completed block sits between header and summary.
                    Spacer(composer, with(ColumnScopeInstance) { Modifier.weight(1f) })
                    // The conditional sits in its own group, so showing or hiding details keeps
                    // the later slots aligned.
                    composer.startReplaceableGroup(1009230533)
                    val screenState = viewModel.screenState
                    val ready = FetchState.READY
                    // Details show for READY and POST_FAILED, and for no other state.
                    if (screenState.value == ready || screenState.value == FetchState.POST_FAILED) {
                        PaymentDetails(viewModel, composer, 8)
                    }
                    composer.endReplaceableGroup()
                    val completed = FetchState.COMPLETED
                    val isCompleted = screenState.value == completed
                    // Only the COMPLETED state shows the completed block, with a fade in and a
                    // fade out.
                    AnimatedVisibility(
                        isCompleted,
                        Modifier.padding(vertical = 20.dp),
                        fadeIn(),
                        fadeOut(),
                        null,
                        composableLambda(composer, 1582560357, AnimatedVisibilityContent(viewModel, 0)),
                        composer,
                        1600902
                    )
                    Spacer(composer, with(ColumnScopeInstance) { Modifier.weight(1f) })
                    composer.startReplaceableGroup(1009231178)
                    // The summary follows the same state rule as the details.
                    if (screenState.value == ready || screenState.value == FetchState.POST_FAILED) {
                        PaymentSummary(viewModel, composer, 8)
                    }
                    composer.endReplaceableGroup()

                    // Row
                    val rowModifier = Modifier.fillMaxWidth()
                    composer.startReplaceableGroup(693286680)
                    val rowPolicy = rowMeasurePolicy(Arrangement.Center, Alignment.Top, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowContent = modifierMaterializerOf(rowModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        composer.updateRememberedValue(rowKeyHash)
                        composer.apply(rowKeyHash, setKeyHash)
                    }
                    rowContent(SkippableUpdater(composer), composer, 0)
                    composer.startReplaceableGroup(2058660585)
                    composer.startReplaceableGroup(-419006984)
                    // Payment options are hidden in instant apps and after completion. They are
                    // also hidden when the summary or its data is null or empty.
                    if (!CommonHelpers.isInstantApp2(composer.consume(LocalContext)) && screenState.value != completed) {
                        val summary = source as DataHolder?
                        val items = summary?.data as Collection<*>?
                        if (items != null && !items.isEmpty()) {
                            PaymentOptions(viewModel, Modifier.padding(start = 16.dp), composer, 56)
                        }
                    }
                    composer.endReplaceableGroup()
                    // PaymentButtons gets a fixed mask plus only some bits of the stored flags.
                    val buttonsFlags = 0x1248 or (changed and 0x1c00)
                    PaymentButtons(viewModel, navController, handler as TaggedDelegate, sheetState, composer, buttonsFlags)
                    // end of Row
                    composer.endReplaceableGroup()
                    composer.endNode()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                    // end of Column
                    composer.endReplaceableGroup()
                    composer.endNode()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                }
            }
            else -> {
                // Mode 1 uses the same padding check and skip rule as mode 0.
                val dirty = if ((changedFlags and 0xe) == 0) changedFlags or (if (composer.changed(padding)) 4 else 2) else changedFlags
                if ((dirty and 0x5b) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val ordersViewModel = holder as OrdersViewModel
                    val context = source as Context
                    val onRefresh = OrdersRefreshAction(ordersViewModel, context)
                    // The padding is applied to the SwipeRefresh modifier and is also passed to
                    // the content.
                    val modifier = Modifier.fillMaxSize().padding(padding)
                    val content = composableLambda(
                        composer,
                        648609966,
                        OrdersContent(handler as OrdersScreenState, padding, navController, sheetState, dirty, changed, context)
                    )
                    SwipeRefresh(
                        owner as SwipeRefreshState, onRefresh, modifier, false, 0.0f,
                        null, null, null, false, content, composer, 805306368
                    )
                }
            }
        }
    }
}
