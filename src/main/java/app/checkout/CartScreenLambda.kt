package app.checkout

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.theme.ThemeColors
import app.theme.ThemeFonts
import app.util2.CategoryHeaderComposable
import app.util2.CheckoutScreens
import app.util2.ItemSheetComposables
import app.util2.RewardsComposables
import app.util2.StoreScaffoldComposable
import app.util2.TippingComposables
import app.util2.ValueEncodingKt
import kotlin.jvm.internal.Lambda

/**
 * kind selects the emitted content. Any kind not listed renders ModificationLine.
 */
class CartScreenLambda(val viewModel: CartViewModel, val kind: Int) : Lambda<Unit>(3),
    Function3<Any?, Composer, Int, Unit> {
    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        when(kind) {
            6 -> CheckoutScreens.ContentPage(viewModel, composer, 8)
            // Kinds 5 and 6 render the same page and have no skip check.
            5 -> CheckoutScreens.ContentPage(viewModel, composer, 8)
            4 -> {
                // The body is skipped only when the 0x51 bits equal 0x10 and the composer is
                // skipping. Bit 0 set forces it to run.
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    StoreScaffoldComposable.StoreScaffold(viewModel, null, composer, 8)
                    U.A_2.b(composer, androidx.compose.foundation.layout.c_2.f(Modifier, 24f))
                }
            }
            3 -> {
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    CategoryHeaderComposable.CategoryHeader(viewModel.cartStore, viewModel.paymentType.value, null, composer, 8)
                    U.A_2.b(composer, androidx.compose.foundation.layout.c_2.f(Modifier, 24f))
                }
            }
            2 -> {
                // Tip choices go to TippingSelectionLambda kind 2, which updates both the selected
                // option and the selection's tip.
                TippingComposables.tipSelector(viewModel.cartStore.tipping.selectedOptionState, StoreActionsLambda(viewModel, 11), TippingSelectionLambda(viewModel, 2), composer, 0)
            }
            1 -> {
                RewardsComposables.PromotionsPanel(
                    4102,
                    viewModel.cartSource,
                    viewModel.filterAvailableStores(viewModel.cartSource.state.value!!, viewModel.previousLocationId),
                    StoreActionsLambda(viewModel, 10), composer, true)
            }
            0 -> ItemSheetComposables.phoneInputScreen(viewModel, composer, 8)
            7 -> {
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // This when covers every ModalType, so a new value needs its own button text.
                    // A null modal type throws.
                    val text = when (viewModel.modalType.value!!) {
                        ModalType.STANDARD -> "Ok"
                        ModalType.WITH_PAST_ORDERS_NAV_BUTTON -> "Check if Order Went Through"
                    }
                    // UI tests locate the button text by this test tag, so the string must stay
                    // stable.
                    app.ui.components.L2.b(text, Modifier.testTag("CART_SCREEN_ALERT_BUTTON_TEXT"), ThemeColors.buttonText, ValueEncodingKt.sp(16), null,
                        null, ThemeFonts.buttonFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 1576368, 0, 130992)
                }
            }
            else -> {
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    CheckoutScreens.ModificationLine(viewModel, composer, 8)
                }
            }
        }
    }

}
