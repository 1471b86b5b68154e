/*
 * One composable lambda class serves several cart screen slots, chosen by kind at construction.
 * Each kind draws one piece of checkout UI from the shared CheckoutViewModel: the phone input
 * screen, promotions panel, tip selector, category header, store scaffold, content page, alert
 * button text, or a modification line for any other kind. Kinds 3, 4, 7 and the fallback first
 * check the changed flags and skip their group when nothing changed and the composer allows
 * skipping. The other kinds always draw.
 */
package app.checkout

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.checkout.CheckoutViewModel
import theme.ColorTokens as ThemeColors
import theme.AppFonts as ThemeFonts
import app.util2.CategoryHeader
import app.util2.ContentPage
import app.util2.ItemSheetComposables
import app.util2.ModificationLine
import app.util2.PromotionsPanel
import app.util2.StoreScaffold
import app.util2.phoneInputScreen
import app.util2.tipSelector
import kotlin.jvm.internal.Lambda

class CartScreenLambda(val viewModel: CheckoutViewModel, val kind: Int) : Lambda<Unit>(3),
    Function3<Any?, Composer, Int, Unit> {
    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        when(kind) {
            // Kinds 6 and 5 draw the same ContentPage.
            6 -> (@Composable { ContentPage(viewModel) } as (Composer, Int) -> Unit).invoke(composer, 8)
            5 -> (@Composable { ContentPage(viewModel) } as (Composer, Int) -> Unit).invoke(composer, 8)
            4 -> {
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (@Composable { StoreScaffold(viewModel, Modifier) } as (Composer, Int) -> Unit).invoke(composer, 8)
                    (@Composable { Spacer(Modifier.height(24f.dp)) } as (Composer, Int) -> Unit).invoke(composer, 0)
                }
            }
            3 -> {
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (@Composable { CategoryHeader(viewModel.cartStore, viewModel.paymentType.value, Modifier) } as (Composer, Int) -> Unit).invoke(composer, 8)
                    (@Composable { Spacer(Modifier.height(24f.dp)) } as (Composer, Int) -> Unit).invoke(composer, 0)
                }
            }
            2 -> {
                (@Composable { tipSelector(viewModel.cartStore.tippingState.selectedOptionState, StoreActionsLambda(11, viewModel), TippingSelectionLambda(viewModel, 2)) } as (Composer, Int) -> Unit).invoke(composer, 0)
            }
            1 -> {
                (@Composable { PromotionsPanel(
                    viewModel.cartSource,
                    viewModel.filterAvailableStores(viewModel.cartSource.state.value!!, viewModel.previousLocationId),
                    StoreActionsLambda(10, viewModel), true) } as (Composer, Int) -> Unit).invoke(composer, 4102)
            }
            0 -> (@Composable { ItemSheetComposables.phoneInputScreen(viewModel) } as (Composer, Int) -> Unit).invoke(composer, 8)
            7 -> {
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // modalType must hold a value. STANDARD labels the button "Ok", and
                    // WITH_PAST_ORDERS_NAV_BUTTON labels it with the order-check prompt.
                    val text = when (viewModel.modalType.value!!) {
                        ModalType.STANDARD -> "Ok"
                        ModalType.WITH_PAST_ORDERS_NAV_BUTTON -> "Check if Order Went Through"
                    }
                    (@Composable { Text(text, Modifier.testTag("CART_SCREEN_ALERT_BUTTON_TEXT"), ThemeColors.buttonText, 16.sp, null,
                        null, ThemeFonts.buttonFont) } as (Composer, Int) -> Unit).invoke(composer, 1576368)
                }
            }
            else -> {
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (@Composable { ModificationLine(viewModel) } as (Composer, Int) -> Unit).invoke(composer, 8)
                }
            }
        }
    }

}
