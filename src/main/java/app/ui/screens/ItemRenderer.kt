/*
 * Draws one row of a lazy promotion list. It takes the promotion at index and marks it selected
 * when it equals the first promotion held in state. It then renders PromotionItem with a
 * SelectionHandler that toggles that selection.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.checkout.PromotionViewModel as CartSource
import app.promotions.Promotion
import androidx.compose.runtime.Composable
import app.util2.PromotionItem

class ItemRenderer(
    private val items: List<Promotion>,
    private val state: CartSource,
    private val expanded: Boolean,
    private val onAction: () -> Unit,
    private val flags: Int
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(lazyItems: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        // If the caller left the scope's bits unset, the composer is asked whether lazyItems
        // changed, and 4 (changed) or 2 (unchanged) is recorded. index gets 32 or 16 the same way
        // below.
        if ((changed and 0xe) == 0) {
            dirty = (if (composer.changed(lazyItems)) 4 else 2) or changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        if ((dirty and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // index comes from a lazy list sized from this same list, so it stays in range.
            val promotion = items[index]
            val selected = promotion == state.promotions.value.firstOrNull()
            val handler = SelectionHandler(selected, state, promotion)
            (@Composable { PromotionItem(
                expanded,
                selected,
                promotion,
                handler,
                onAction) } as (Composer, Int) -> Unit).invoke(
                composer,
                (flags and 0xe) or 0x200 or ((flags shl 3) and 0xe000)
            )
        }
    }
}
