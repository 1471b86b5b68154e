/*
 * Renders one guide location either as a details view or as a card, chosen by kind, with the
 * captured controller, sheet state and modifier. The file-level suppression makes the runtime's
 * internal updateChangedFlags callable.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.discover.featured

import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.pastorders.ui.OrderController
import digital.purs.androidpurs.screens.discover.featured.GuideLocation
import kotlin.jvm.internal.Lambda

class LocationContentLambda(
    private val location: GuideLocation,
    private val viewModel: OrderController,
    private val repository: androidx.compose.material.ModalBottomSheetState,
    private val modifier: Modifier,
    private val changed: Int,
    private val kind: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The second argument is unused. The captured changed value is sent instead, with bit 0
        // forced on, so 4 becomes 5.
        val composer = p1 as androidx.compose.runtime.Composer
        // A kind of 0 selects LocationDetails, and every other value selects LocationCard.
        when (kind) {
            0 -> {
                (@androidx.compose.runtime.Composable { app.cards.ui.LocationDetails(location, viewModel, repository, modifier) } as (androidx.compose.runtime.Composer, Int) -> Unit).invoke(composer, updateChangedFlags(changed or 1))
            }
            else -> {
                (@androidx.compose.runtime.Composable { app.cards.ui.LocationCard(location, viewModel, repository, modifier) } as (androidx.compose.runtime.Composer, Int) -> Unit).invoke(composer, updateChangedFlags(changed or 1))
            }
        }
        return Unit
    }
}
