/*
 * Renders one of two bottom-sheet composables, chosen by contentType, and passes each the order
 * controller, sheet state and modifier it captured. The file-level suppression lets this file call
 * the runtime's internal updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.discover.featured

import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.cards.ui.GuideBottomSheet
import app.discover.guides.NearbyPlaces
import app.pastorders.ui.OrderController
import kotlin.jvm.internal.Lambda

class DualContentLambda(
    private val viewModel: OrderController,
    private val store: androidx.compose.material.ModalBottomSheetState,
    private val modifier: Modifier,
    private val changed: Int,
    private val contentType: Int
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as androidx.compose.runtime.Composer
        // A contentType of 0 shows NearbyPlaces, and every other value, not just 1, shows
        // GuideBottomSheet.
        when (contentType) {
            // Bit 0 is set on the captured flags, so a changed value of 6 becomes 7, and the Int
            // that callers pass as p2 is ignored.
            0 -> { (@androidx.compose.runtime.Composable { NearbyPlaces(viewModel, store, modifier) } as (androidx.compose.runtime.Composer, Int) -> Unit).invoke(composer, updateChangedFlags(changed or 1)) }
            else -> { (@androidx.compose.runtime.Composable { GuideBottomSheet(viewModel, store, modifier) } as (androidx.compose.runtime.Composer, Int) -> Unit).invoke(composer, updateChangedFlags(changed or 1)) }
        }
        return Unit
    }
}
