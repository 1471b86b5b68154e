/*
 * Composable content for an AnimatedVisibility slot that branches on a mode fixed at construction.
 * Mode 0 draws the completed-payment view, and any other mode draws the tip selector, which is
 * wired to the same view model.
 */
package app.payment

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import app.util2.PaymentCompleted
import app.util2.TipSelector
import kotlin.jvm.internal.Lambda

/**
 * Content shown inside an AnimatedVisibility: mode 0 shows the completed payment,
 * any other mode shows the tip selector.
 */
class AnimatedVisibilityContent2(
    private val viewModel: QRCodePaymentViewModel,
    private val mode: Int
) : Lambda<Unit>(3), Function3<AnimatedVisibilityScope, Composer, Int, Unit> {

    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        when (mode) {
            0 -> {
                PaymentCompleted(viewModel, composer, 8)
            }
            else -> {
                // A tapped tip option reaches PaymentResultHandler in mode 0, which passes the
                // TippingOption to feeCalculator.selectOption.
                TipSelector(
                    viewModel.tippingController.options,
                    ViewModelActions(viewModel, 4),
                    PaymentResultHandler(viewModel, 0),
                    composer,
                    0
                )
            }
        }
    }
}
