/*
 * Renders a promotions section in one of two layouts, chosen by the public constructor used. Both
 * constructors take the same five values, and only their parameter order decides the variant.
 * Swapping onAction and items at a call site therefore switches between PromotionsPanel and
 * PromotionsList.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.checkout.PromotionViewModel as CartSource
import app.promotions.Promotions
import androidx.compose.runtime.Composable
import app.util2.PromotionsList
import app.util2.PromotionsPanel

class SectionRenderer private constructor(
    private val variant: Int,
    private val expanded: Boolean,
    private val items: Promotions,
    private val state: CartSource,
    private val onAction: () -> Unit,
    private val flags: Int
) : Function2<Composer, Int, Unit> {

    /**
     * The order expanded, items, state, onAction selects variant 1, which renders PromotionsList.
     */
    constructor(expanded: Boolean, items: Promotions, state: CartSource, onAction: () -> Unit, flags: Int) :
        this(1, expanded, items, state, onAction, flags)

    /**
     * The order expanded, onAction, state, items selects variant 0, which renders PromotionsPanel.
     */
    constructor(expanded: Boolean, onAction: () -> Unit, state: CartSource, items: Promotions, flags: Int) :
        this(0, expanded, items, state, onAction, flags)

    override fun invoke(composer: Composer, changed: Int) {
        when (variant) {
            0 -> (@Composable { PromotionsPanel(
                this.state, this.items, this.onAction, this.expanded
            ) } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(this.flags or 1))
            else -> (@Composable { PromotionsList(
                this.expanded, this.items, this.state, this.onAction
            ) } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(this.flags or 1))
        }
    }
}
