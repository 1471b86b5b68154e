/*
 * Lays out the scan screen as a two-argument composable lambda around LocationsScaffold. Id 0
 * always composes the scaffold, passing changedFlags with the low bit set through
 * updateChangedFlags. Any other id first applies the usual skip check and then may add a
 * PromotionsPanel over the scaffold. The panel's action is a ScanViewModelActions with id 1, which
 * flips showRationale, so acting on the panel toggles the flag that shows it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.permission

import app.cards.ui.LocationsScaffold
import app.util2.PromotionsPanel
import app.pastorders.ui.OrderController
import app.promotions.Promotions
import androidx.compose.material.ModalBottomSheetState
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.navigation.NavHostController

class ScanScreenLayout(
    val viewModel: PermissionViewModel,
    val navController: NavHostController,
    val scaffoldState: ModalBottomSheetState,
    val handler: (Context) -> Unit,
    val changedFlags: Int,
    val id: Int,
    val pointsVM: OrderController? = null
) : kotlin.jvm.internal.Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    override fun invoke(o: Any?, o1: Any?): Any? {
        when (id) {
            0 -> {
                val composer = o as Composer
                (o1 as Number).toInt()
                val flags = updateChangedFlags(changedFlags or 1)
                (@Composable { LocationsScaffold(viewModel, navController, scaffoldState, handler) } as (Composer, Int) -> Unit).invoke(composer, flags)
                return Unit
            }
            else -> {
                val composer = o as Composer
                if (((o1 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Keeps bits 0x380 and 0x1c00 of changedFlags and adds 0x248; with
                    // changedFlags 0 this is 0x248.
                    val combined = (changedFlags and 0x380) or 0x248 or (changedFlags and 0x1c00)
                    (@Composable { LocationsScaffold(viewModel, navController, scaffoldState, handler) } as (Composer, Int) -> Unit).invoke(composer, combined)

                    // Shows the promotions panel only while a promotion is selected
                    if (viewModel.showRationale.value as Boolean) {
                        val repository = viewModel.repository
                        // The panel needs both showRationale and a non-null repository state. The
                        // state is read again for the panel, and pointsVM may be null when none
                        // was given.
                        if (repository.state.value != null) {
                            val action = ScanViewModelActions(viewModel, 1) as () -> Unit
                            val promotion = repository.state.value!!
                            (@Composable { PromotionsPanel(
                                repository, promotion as Promotions, action, false, pointsVM
                            ) } as (Composer, Int) -> Unit).invoke(composer, 4102)
                        }
                    }
                }
                return Unit
            }
        }
    }
}
