/*
 * Renders one of several composable bodies chosen by a kind code, using three captured values cast
 * to the types that kind expects. invoke casts its arguments to a Composer and an Int of changed
 * flags, then routes to one private body per kind; kinds not listed do nothing here. Each body may
 * skip early, then shows an order view driven by fetch state, a logo sheet, a receipt header or a
 * cart header. The captures are set once in a constructor and only read afterward, so the kind and
 * the capture types must agree or a cast fails.
 */
package app.order.ui

import androidx.navigation.NavHostController
import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.cart.CartClickLambda
import app.checkout.CheckoutViewModel
import app.checkout2.Selection
import app.pastorders2.OrderDetailViewModel as ReceiptModel
import app.pastorders2.TabSelectionAction
import app.util2.ScreenHeader
import app.util2.CompanyLogoSheet
import app.compose.lambdas.BankLinkViewModel
import androidx.compose.material.ModalBottomSheetState
import kotlin.jvm.internal.Lambda
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambda
import app.orders.OrderData
import app.pastorders.OrderViewModel
import app.ui.compose.FetchState as FetchStatus
import app.util2.DimensionTokens as Dimens
import app.util2.ErrorMessage
import app.util2.FullScreenLoading

class ScreenContentLambda : Lambda<Unit>, Function2<Any?, Any?, Unit> {

    @JvmField
    val kind: Int

    /**
     * Slot types depend on kind: for kind 0 they are OrderViewModel, NavHostController and
     * OrderData in first, second, third order, while kind 5 keeps a CheckoutViewModel first and a
     * Context third.
     */
    @JvmField
    val capturedFirst: Any?

    @JvmField
    val capturedSecond: Any?

    @JvmField
    val capturedThird: Any?

    constructor(first: Any?, navigator: NavHostController, third: Any?, kind: Int) : super(2) {
        // Kotlin prefers this constructor over the other when the second argument's static type is
        // NavHostController, because it is the more specific overload.
        this.kind = kind
        capturedFirst = first
        capturedSecond = navigator
        capturedThird = third
    }

    /**
     * Here the second positional argument fills capturedThird and the third fills capturedSecond,
     * so swapping them makes the casts in the body throw ClassCastException.
     */
    constructor(first: Any?, third: Any?, second: Any?, kind: Int) : super(2) {
        this.kind = kind
        capturedFirst = first
        capturedThird = third
        capturedSecond = second
    }

    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as Composer
        val changed = (p2 as Number).toInt()
        when (kind) {
            0 -> invokeOne(composer, changed)
            1 -> invokeTwo(composer, changed)
            2 -> invokeThree(composer, changed)
            5 -> invokeSix(composer, changed)
            // Kinds 3, 4 and the rest are in ScreenContentLambdaRest.kt.
            else -> Unit
        }
    }

    private fun invokeOne(composer: Composer, changed: Int) {
        // When the masked changed value is 2 and the composer is skipping, the body ends through
        // skipToGroupEnd, so no captured value is cast or read.
        if ((changed and 0x0B) == 0x02 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        // fetchState.value is read during composition, so the branch follows the current state; a
        // null state matches no case and falls through to the empty group at the end.
        val viewModel = capturedFirst as OrderViewModel
        when (viewModel.fetchState.value as FetchStatus?) {
            FetchStatus.FETCHING -> {
                // Each branch opens and closes its own replaceable group with a distinct key, so
                // the group structure stays balanced when the state moves between branches.
                composer.startReplaceableGroup(626140135)
                (@Composable { FullScreenLoading(
                    Modifier.padding(bottom = Dimens.listBottomSpacing)
                ) } as (Composer, Int) -> Unit).invoke(composer, 6)
                composer.endReplaceableGroup()
            }

            FetchStatus.FETCH_FAILED -> {
                composer.startReplaceableGroup(626140303)
                (@Composable { ErrorMessage(OrderComposables.errorContent) } as (Composer, Int) -> Unit).invoke(composer, 6)
                composer.endReplaceableGroup()
            }

            FetchStatus.SUCCESS -> {
                // The content fades in through AnimatedVisibility, whose flag rereads fetchState;
                // inside it, an OrderLambda of kind 0 gets capturedThird as OrderData and
                // capturedSecond as the navigator.
                composer.startReplaceableGroup(626140668)
                (@Composable { AnimatedVisibility(
                    viewModel.fetchState.value == FetchStatus.SUCCESS,
                    enter = fadeIn(),
                    exit = fadeOut(),
                    content = { composableLambda(
                        composer,
                        -564289905,
                        true,
                        OrderLambda(0, capturedThird as OrderData, capturedSecond as NavHostController)
                    ).invoke(this, currentComposer, 0) }
                ) } as (Composer, Int) -> Unit).invoke(composer, 196992)
                composer.endReplaceableGroup()
            }

            else -> {
                composer.startReplaceableGroup(626141053)
                composer.endReplaceableGroup()
            }
        }
    }

    private fun invokeTwo(composer: Composer, changed: Int) {
        if ((changed and 0x0B) == 0x02 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        (@Composable { CompanyLogoSheet(
            capturedFirst as BankLinkViewModel,
            capturedSecond as NavHostController,
            capturedThird as ModalBottomSheetState
        ) } as (Composer, Int) -> Unit).invoke(composer, 584)
    }

    private fun invokeThree(composer: Composer, changed: Int) {
        if ((changed and 0x0B) == 0x02 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        val model = capturedThird as ReceiptModel
        val context = capturedFirst as Context
        val navigator = capturedSecond as NavHostController
        (@Composable { ScreenHeader(
            "Receipt",
            onBack = TabSelectionAction(context, navigator, model, 1)
        ) } as (Composer, Int) -> Unit).invoke(composer, 6)
    }

    private fun invokeSix(composer: Composer, changed: Int) {
        if ((changed and 0x0B) == 0x02 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        val viewModel = capturedFirst as CheckoutViewModel
        // A null selection gives a count of 0, so the title reads Your Order (0); a selection
        // whose totalQuantity is 3 gives Your Order (3).
        val selection = (viewModel.cartStore.cartSelection as MutableState<*>).value as Selection?
        val title = "Your Order (" + (selection?.totalQuantity() ?: 0) + ")"
        val modifier = Modifier.padding(vertical = 12f.dp)
        val context = capturedThird as Context
        val navigator = capturedSecond as NavHostController
        (@Composable { ScreenHeader(
            title,
            modifier,
            CartClickLambda(viewModel, context, navigator)
        ) } as (Composer, Int) -> Unit).invoke(composer, 48)
    }
}
