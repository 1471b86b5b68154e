/*
 * Renders CartAlertDialog for the view model with itemState as its content, invoking that stored
 * composable lambda with the current composer and zero flags. Every kind takes the same path, and
 * flags gets its lowest bit set before updateChangedFlags; e.g. flags 4 becomes 5.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.checkout2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import app.checkout.CheckoutViewModel
import app.util2.CartAlertDialog
import kotlin.jvm.internal.Lambda

class CartScreenWrapper(
    @JvmField val viewModel: CheckoutViewModel,
    @JvmField val itemState: ComposableLambda,
    @JvmField val flags: Int,
    @JvmField val kind: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                (@androidx.compose.runtime.Composable { CartAlertDialog(viewModel) { itemState.invoke(androidx.compose.runtime.currentComposer, 0) } } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(flags or 1))
            }
            else -> {
                (@androidx.compose.runtime.Composable { CartAlertDialog(viewModel) { itemState.invoke(androidx.compose.runtime.currentComposer, 0) } } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(flags or 1))
            }
        }
    }
}
