/*
 * Draws a checkout payment graphic with a modifier: kind 0 calls CheckoutScreens.GooglePayLogo and
 * any other kind calls CheckoutScreens.PaymentButton. Both pass flags with the lowest bit set
 * through updateChangedFlags, and pass extra unchanged.
 */
package app.checkout2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.util2.CheckoutScreens
import kotlin.jvm.internal.Lambda

class SizedComposableWrapper(
    @JvmField val modifier: Modifier,
    @JvmField val flags: Int,
    @JvmField val extra: Int,
    @JvmField val kind: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                CheckoutScreens.GooglePayLogo(modifier, composer, updateChangedFlags(flags or 1), extra)
            }
            else -> {
                CheckoutScreens.PaymentButton(modifier, composer, updateChangedFlags(flags or 1), extra)
            }
        }
    }
}
