/*
 * Groups six pieces of checkout and navigation content into one three-argument composable function
 * object over a view model and a NavHostController, chosen by caseIndex. Case 0 builds a tab list
 * whose first two tabs depend on whether a user is signed in and whether the app runs as an
 * instant app. Case 1 shows a back row only when the tipping controller's current order matches
 * the view model's previous location. Case 2 opens an overlay for the customer form, and the
 * remaining cases draw the checkout page, payment details and the payment method picker. No case
 * reads the receiver, and every case except 2 applies the skip test.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.checkout

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.checkout.CheckoutViewModel
import app.environment.AppEnvironment
import app.signin.AuthManager as UserSession
import androidx.navigation.NavHostController
import androidx.compose.material.Divider
import app.util2.CheckoutPage
import app.util2.OverlayScreens
import app.util2.PaymentDetailsSection
import app.util2.PaymentMethodPicker
import app.util2.StoreScreenContent
import app.util2.Tab
import digital.purs.androidpurs.screens.pastOrders.PastOrderData
import kotlin.jvm.internal.Lambda

class ScreenContentLambda2(
        val viewModel: CheckoutViewModel,
        val navController: NavHostController,
        val caseIndex: Int,
) : Lambda<Unit>(3), Function3<Any?, Any?, Any?, Unit> {

    /**
     * The secondary constructor always selects case 0, the tab list.
     */
    constructor(navController: NavHostController, viewModel: CheckoutViewModel) : this(viewModel, navController, 0)

    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?) {
        when (caseIndex) {
            0 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // Nothing changed and the composer allows skipping
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Each conditional block is wrapped in a replaceable group with its own fixed
                    // key. This way, content appearing or vanishing is tracked separately from the
                    // unconditional Profile tab that follows.
                    composer.startReplaceableGroup(-2015334514)
                    // The first tab and its divider appear only when a user is signed in.
                    if (UserSession.currentUser != null) {
                        (@Composable { StoreScreenContent.Tab(navController, "Tab", "past_orders", StoreActionsLambda(3, viewModel),
                                ComposableSingletons.tabIcon) } as (Composer, Int) -> Unit).invoke(composer, 24632)
                        (@Composable { Divider() } as (Composer, Int) -> Unit).invoke(composer, 0)
                    }
                    composer.endReplaceableGroup()
                    composer.startReplaceableGroup(-2015333958)
                    // Context is read from LocalContext inside the composition because the
                    // instant-app check needs it.
                    val context = composer.consume(LocalContext)
                    // In an instant app, the Orders tab and its divider are left out.
                    if (!AppEnvironment.isInstantApp2(context)) {
                        (@Composable { StoreScreenContent.Tab(navController, "Orders", "past_orders", StoreActionsLambda(4, viewModel),
                                ComposableSingletons.ordersIcon) } as (Composer, Int) -> Unit).invoke(composer, 24632)
                        (@Composable { Divider() } as (Composer, Int) -> Unit).invoke(composer, 0)
                    }
                    // The Profile tab is always shown, with NoOpLambda.DEFAULT in place of a store
                    // action.
                    composer.endReplaceableGroup()
                    (@Composable { StoreScreenContent.Tab(navController, "Profile", "profile", NoOpLambda.DEFAULT,
                            ComposableSingletons.profileIcon) } as (Composer, Int) -> Unit).invoke(composer, 27704)
                }
            }
            1 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // changed = 18 also skips, because bit 1 is outside the 0x51 mask. changed = 17 or
                // 80 redraws.
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else if ((viewModel.tippingController.source as State<*>).value != null) {
                    // The source's value must be a PastOrderData or null, otherwise this cast
                    // throws.
                    val currKey = (viewModel.tippingController.source as State<*>).value as PastOrderData?
                    if (currKey?.purs_location_id == viewModel.previousLocationId) {
                        (@Composable { StoreScreenContent.BackButtonRow(
                                navController
                        ) } as (Composer, Int) -> Unit).invoke(composer, 72)
                        (@Composable { Spacer(
                                Modifier.height(24.dp)
                        ) } as (Composer, Int) -> Unit).invoke(composer, 0)
                    }
                }
            }
            2 -> {
                val composer = composerArg as Composer
                // Case 2 has no skip check, so it composes the overlay on every invocation.
                val it = viewModel.customerForm
                // The form's data source must hold a CharSequence or null. isEmpty is true for
                // null or empty text: "" gives true and "a" gives false.
                val value = (it.dataSource as State<*>).value as CharSequence?
                val isEmpty = value.isNullOrEmpty()
                (@Composable { OverlayScreens.OverlayScreen(
                        it,
                        navController,
                        isEmpty
                ) } as (Composer, Int) -> Unit).invoke(composer, 72)
            }
            3 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (@Composable { CheckoutPage(
                            viewModel,
                            navController,
                            Modifier
                    ) } as (Composer, Int) -> Unit).invoke(composer, 72)
                    (@Composable { Spacer(
                            Modifier.height(24.dp)
                    ) } as (Composer, Int) -> Unit).invoke(composer, 0)
                }
            }
            4 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // Payment details are followed by a 12dp spacer, half the 24dp used after the
                // checkout page.
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (@Composable { viewModel.PaymentDetailsSection(
                            navController,
                            Modifier
                    ) } as (Composer, Int) -> Unit).invoke(composer, 72)
                    (@Composable { Spacer(
                            Modifier.height(12.dp)
                    ) } as (Composer, Int) -> Unit).invoke(composer, 0)
                }
            }
            else -> {
                // Any caseIndex above 4, or any negative one, lands here and draws the payment
                // method picker.
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (@Composable { PaymentMethodPicker(viewModel, navController) } as (Composer, Int) -> Unit).invoke(composer, 72)
                }
            }
        }
    }
}
