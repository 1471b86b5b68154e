package app.order.ui

import androidx.navigation.NavHostController as C_2
import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer as u_2
import androidx.compose.runtime.MutableState as g0_2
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
import androidx.compose.material.ModalBottomSheetState as J0_2
import kotlin.jvm.internal.Lambda

/**
 * Compose content lambda whose body is chosen by `kind`: 0 to 5 map to their own bodies, and any
 * other value runs invokeSeven.
 */
class ScreenContentLambda : Lambda<Unit>, Function2<Any?, Any?, Unit> {

    @JvmField
    val kind: Int

    @JvmField
    val capturedFirst: Any?

    @JvmField
    val capturedSecond: Any?

    @JvmField
    val capturedThird: Any?

    constructor(first: Any?, navigator: C_2, third: Any?, kind: Int) : super(2) {
        this.kind = kind
        capturedFirst = first
        capturedSecond = navigator
        capturedThird = third
    }

    /**
     * Takes its arguments in (first, third, second) order, so callers of this overload must pass
     * the third capture before the second.
     */
    constructor(first: Any?, third: Any?, second: Any?, kind: Int) : super(2) {
        this.kind = kind
        capturedFirst = first
        capturedThird = third
        capturedSecond = second
    }

    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as u_2
        val changed = (p2 as Number).toInt()
        when (kind) {
            1 -> invokeTwo(composer, changed)
            2 -> invokeThree(composer, changed)
            5 -> invokeSix(composer, changed)
            // Kinds 0, 3, 4 and the rest are in ScreenContentLambdaRest.kt.
            else -> Unit
        }
    }

    private fun invokeTwo(composer: u_2, changed: Int) {
        if ((changed and 0x0B) == 0x02 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        (@Composable { CompanyLogoSheet(
            capturedFirst as BankLinkViewModel,
            capturedSecond as C_2,
            capturedThird as J0_2
        ) } as (u_2, Int) -> Unit).invoke(composer, 584)
    }

    private fun invokeThree(composer: u_2, changed: Int) {
        if ((changed and 0x0B) == 0x02 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        val model = capturedThird as ReceiptModel
        val context = capturedFirst as Context
        val navigator = capturedSecond as C_2
        (@Composable { ScreenHeader(
            "Receipt",
            onBack = TabSelectionAction(context, navigator, model, 1)
        ) } as (u_2, Int) -> Unit).invoke(composer, 6)
    }

    private fun invokeSix(composer: u_2, changed: Int) {
        if ((changed and 0x0B) == 0x02 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        val viewModel = capturedFirst as CheckoutViewModel
        // A null selection shows a count of 0, as in "Your Order (0)". A selection with 3 items
        // shows "Your Order (3)".
        val selection = (viewModel.cartStore.cartSelection as g0_2<*>).value as Selection?
        val title = "Your Order (" + (selection?.totalQuantity() ?: 0) + ")"
        val modifier = Modifier.padding(vertical = 12f.dp)
        val context = capturedThird as Context
        val navigator = capturedSecond as C_2
        (@Composable { ScreenHeader(
            title,
            modifier,
            CartClickLambda(viewModel, context, navigator)
        ) } as (u_2, Int) -> Unit).invoke(composer, 48)
    }
}
