package app.checkout

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.c_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.session.UserSession
import app.ui.ActionScope
import app.ui.components.Divider
import app.util.isInstantApp
import app.util2.CheckoutScreens
import app.util2.OverlayScreens
import app.util2.PaymentDetailsKt
import app.util2.StoreScreenContent
import digital.purs.androidpurs.screens.pastOrders.PastOrderData
import kotlin.jvm.internal.Lambda

/**
 * One class holds six composable bodies, and caseIndex selects which one runs. The two-argument
 * constructor always selects case 0.
 */
class ScreenContentLambda2(
        val viewModel: CartViewModel,
        val navController: ActionScope,
        val caseIndex: Int,
) : Lambda<Unit>(3), Function3<Any?, Any?, Any?, Unit> {

    constructor(navController: ActionScope, viewModel: CartViewModel) : this(viewModel, navController, 0)

    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?) {
        when (caseIndex) {
            0 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // Nothing changed and the composer allows skipping
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Each conditional block sits in its own replaceable group with a fixed key,
                    // so Compose can match it when the condition flips. The two keys must stay
                    // distinct.
                    composer.startReplaceableGroup(-2015334514)
                    // The first tab and its divider show only while a session is current.
                    if (UserSession.current != null) {
                        StoreScreenContent.Tab(navController, "Tab", "past_orders", CartViewModelAction(viewModel, 3),
                                ComposableSingletons.tabIcon, composer, 24632)
                        Divider(null, 0L, 0f, 0f, composer, 0, 15)
                    }
                    composer.endReplaceableGroup()
                    composer.startReplaceableGroup(-2015333958)
                    // The second tab and its divider are hidden when running as an instant app.
                    val context = composer.consume(LocalContext)
                    if (!context.isInstantApp()) {
                        StoreScreenContent.Tab(navController, "Orders", "past_orders", CartViewModelAction(viewModel, 4),
                                ComposableSingletons.ordersIcon, composer, 24632)
                        Divider(null, 0L, 0f, 0f, composer, 0, 15)
                    }
                    composer.endReplaceableGroup()
                    // The profile tab always shows and always comes last, with no divider after
                    // it.
                    StoreScreenContent.Tab(navController, "Profile", "profile", ClickLambda.profileClick,
                            ComposableSingletons.profileIcon, composer, 27704)
                }
            }
            1 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else if ((viewModel.pastOrder.state as State<*>).value != null) {
                    val currKey = (viewModel.pastOrder.state as State<*>).value as PastOrderData?
                    if (currKey?.purs_location_id == viewModel.previousLocationId) {
                        StoreScreenContent.BackButtonRow(
                                viewModel,
                                navController,
                                composer,
                                72
                        )
                        Spacer(
                                composer,
                                c_2.l(Modifier, 24)
                        )
                    }
                }
            }
            2 -> {
                val composer = composerArg as Composer
                // Case 2 has no skip test and always calls NameEntryForm. It passes whether the
                // current text is null or empty.
                val it = viewModel.customerForm
                val value = (it.text as State<*>).value as CharSequence?
                val isEmpty = value.isNullOrEmpty()
                OverlayScreens.NameEntryForm(
                        it,
                        navController,
                        isEmpty,
                        composer,
                        72
                )
            }
            3 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    CheckoutScreens.CheckoutPage(
                            viewModel,
                            navController,
                            null,
                            composer,
                            72
                    )
                    Spacer(
                            composer,
                            c_2.f(Modifier, 24)
                    )
                }
            }
            4 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    PaymentDetailsKt.SummaryRowDefault(
                            viewModel,
                            navController,
                            null,
                            composer,
                            72
                    )
                    Spacer(
                            composer,
                            c_2.f(Modifier, 12)
                    )
                }
            }
            else -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    CheckoutScreens.PaymentOptionsSheet(viewModel, navController, composer, 72)
                }
            }
        }
    }
}
