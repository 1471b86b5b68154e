package app.checkout2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.checkout.CheckoutViewModel
import app.util2.CheckoutScreens
import kotlin.jvm.internal.Lambda

/**
 * Calls a cart item part again with the captured arguments and flags. Kind 0 redraws
 * CartItemActions and every other kind redraws CartItemDetails.
 */
class ComposableWrapper(
    @JvmField val viewModel: CheckoutViewModel,
    @JvmField val item: SelectionItem?,
    @JvmField val modifier: Modifier?,
    @JvmField val flags: Int,
    @JvmField val kind: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                CheckoutScreens.CartItemActions(viewModel, item, modifier, composer, updateChangedFlags(flags or 1))
            }
            1 -> {
                CheckoutScreens.CartItemDetails(viewModel, item, modifier, composer, updateChangedFlags(flags or 1))
            }
            else -> {
                CheckoutScreens.CartItemDetails(viewModel, item, modifier, composer, updateChangedFlags(flags or 1))
            }
        }
    }
}
