/*
 * Function object whose behaviour depends on variant. The public constructor builds variant 0, a
 * toggle for one promotion's selection in a CartSource.
 */
package app.ui.screens

import app.checkout.PromotionViewModel as CartSource
import app.promotions.Promotion

class SelectionHandler(
    private val variant: Int,
    private val first: Any?,
    private val second: Any?,
    private val flag: Boolean
) : Function1<Any?, Any> {

    constructor(selected: Boolean, state: CartSource, target: Promotion) : this(0, state, target, selected)

    override fun invoke(input: Any?): Any {
        return when (variant) {
            0 -> {
                val selected = first as CartSource
                // A selected promotion is deselected by clearing the list. Otherwise the list is
                // cleared first and then the target is added, so choosing B while A is selected
                // leaves B in place of A rather than beside it.
                if (flag) {
                    selected.promotions.value = emptyList()
                } else {
                    selected.promotions.value = emptyList()
                    selected.addPromotion(second as Promotion)
                }
                Unit
            }
            // Variants 1 (Draggable's drag-delta pointer handler) and 2 (the state factory of
            // rememberModalBottomSheetState) are Compose library code moved to SelectionHandlerRest.kt.
            else -> Unit
        }
    }
}
