package app.ui.screens

import app.checkout.CartSource
import app.promotions.Promotion

class SelectionHandler(
    private val variant: Int,
    private val first: Any?,
    private val second: Any?,
    private val flag: Boolean
) : Function1<Any?, Any> {

    /**
     * The public constructor always builds variant 0, with state as first and target as second.
     */
    constructor(selected: Boolean, state: CartSource, target: Promotion) : this(0, state, target, selected)

    override fun invoke(input: Any?): Any {
        return when (variant) {
            0 -> {
                val selected = first as CartSource
                // Tapping the selected promotion clears the selection.
                if (flag) {
                    selected.promotionsFlow.value = emptyList()
                } else {
                    // The list is cleared before the add, so it holds at most this one promotion.
                    // ItemRenderer relies on this by comparing against firstOrNull.
                    selected.promotionsFlow.value = emptyList()
                    selected.addPromotion(second as Promotion)
                }
                // Variant 0 returns Unit whichever branch ran.
                Unit
            }
            1 -> {
                val event = input as H0.w_2
                d6.l4_2.a(first as I0.e_2, event)
                if (!H0.u_2.b(event)) {
                    val delta = H0.u_2.g(event, false)
                    event.a()
                    val dragDelta = S.p_2(if (flag) w0.b_2.g(-1.0F, delta) else delta)
                    (second as r9.e_2).j(dragDelta)
                }
                Unit
            }
            else -> {
                val value = input as app.ui.components.K0_2
                val spec = first as Q.k_2
                @Suppress("UNCHECKED_CAST")
                val confirm = second as (Any?) -> Any?
                app.ui.components.I0_2.a
                app.ui.components.J0_2(spec, value, confirm, flag)
            }
        }
    }
}
