package app.checkout2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import app.checkout.CheckoutViewModel
import theme.AppFonts
import app.util2.CheckoutScreens
import app.util2.ValueEncodingKt.packInt
import app.ui.components.L2
import kotlin.jvm.internal.Lambda

/**
 * Content slots for the cart screen. Kind picks which slot is drawn, and any kind above 3 draws
 * the dining option header.
 */
class CartContentLambda(
    @JvmField val viewModel: CheckoutViewModel,
    @JvmField val kind: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // The body is skipped only when the changed flags report no new input and the
                // composer allows skipping.
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // This is null when there is no error message, and the text is passed through
                    // as it is.
                    val value = viewModel.errorMessage.value as String?
                    val modifier = Modifier
                        .fillMaxWidth(1.0f)
                        .testTag("CART_SCREEN_ALERT_TEXT")
                    val fontFamily = AppFonts.family
                    L2.b(
                        value, modifier, 0L, packInt(16), null, null, fontFamily, 0L, null, TextAlign.Center,
                        0L, 0, false, 0, 0, null, null, composer, 1575984, 0, 130484,
                    )
                }
            }
            1 -> {
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    CheckoutScreens.ChangeConfirmRow(viewModel, composer, 8)
                }
            }
            2 -> {
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Reads the cart selection at composition time. It is null until a selection
                    // exists.
                    val value = (viewModel.cartManager.state as MutableState<*>).value as Selection?
                    L2.b(
                        "Your order will be prepared for " + value?.tableName, null, 0L, 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070,
                    )
                }
            }
            3 -> {
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    CheckoutScreens.ServiceZones(viewModel, composer, 8)
                }
            }
            else -> {
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val value = (viewModel.cartManager.state as MutableState<*>).value as Selection?
                    val c = value?.tableName ?: "no table"
                    CheckoutScreens.DiningOptionHeader(c, composer, 0)
                }
            }
        }
    }
}
