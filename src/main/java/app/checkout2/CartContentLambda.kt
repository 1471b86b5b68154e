/*
 * Renders one of five small pieces of the checkout cart screen, chosen by kind, from the shared
 * CheckoutViewModel: the centered error alert, the change and confirm buttons, the preparation
 * notice, the service zones and the dining option header. The view model is read on every
 * invocation, so each render reflects the current error message and cart selection. Every branch
 * first checks the changed flags and lets the composer skip the group when it allows; otherwise it
 * reads state and emits its composable.
 */
package app.checkout2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import app.checkout.CheckoutViewModel
import theme.AppFonts
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import app.util2.ChangeConfirmButtons
import app.util2.DiningOptionHeader
import app.util2.ServiceZones
import kotlin.jvm.internal.Lambda

class CartContentLambda(
    @JvmField val viewModel: CheckoutViewModel,
    @JvmField val kind: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // Skipping happens only when changed masked by 0xb equals 2 and the composer is
                // skipping; e.g. changed 2 gives 2 and may skip, while changed 3 gives 3 and
                // always renders.
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // A null error message renders as empty text rather than removing the row, so
                    // the tagged alert text is still emitted.
                    val value = viewModel.errorMessage.value as String?
                    val modifier = Modifier
                        .fillMaxWidth(1.0f)
                        .testTag("CART_SCREEN_ALERT_TEXT")
                    val fontFamily = AppFonts.family
                    (@Composable { Text(
                        value ?: "", modifier, fontSize = 16.sp, fontFamily = fontFamily, textAlign = TextAlign.Center,
                    ) } as (Composer, Int) -> Unit).invoke(composer, 1575984)
                }
            }
            1 -> {
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (@Composable { ChangeConfirmButtons(viewModel) } as (Composer, Int) -> Unit).invoke(composer, 8)
                }
            }
            2 -> {
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The notice falls back to Takeout when there is no selection or its
                    // ticket_name is null.
                    val value = (viewModel.cartStore.cartSelection as MutableState<*>).value as Selection?
                    (@Composable { Text(
                        "Your order will be prepared for " + (value?.ticket_name ?: "Takeout"),
                    ) } as (Composer, Int) -> Unit).invoke(composer, 0)
                }
            }
            3 -> {
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (@Composable { ServiceZones(viewModel) } as (Composer, Int) -> Unit).invoke(composer, 8)
                }
            }
            else -> {
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Unlike kind 2, the fallback here is no table.
                    val value = (viewModel.cartStore.cartSelection as MutableState<*>).value as Selection?
                    val c = value?.ticket_name ?: "no table"
                    (@Composable { DiningOptionHeader(c) } as (Composer, Int) -> Unit).invoke(composer, 0)
                }
            }
        }
    }
}
