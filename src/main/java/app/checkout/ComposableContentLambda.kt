package app.checkout

import kotlin.jvm.internal.Lambda
import store.StoreComposables

/**
 * Both kinds make the same storeSheet call. The second argument must be a Number, though its value
 * is ignored.
 */
class ComposableContentLambda(
    val viewModel: StoreViewModel,
    val sheetState: app.ui.components.J0_2,
    val content: T1.C_2,
    val modifier: s0.m_2,
    val changedFlags: Int,
    val kind: Int,
) : Lambda<Any?>(2), (Any?, Any?) -> Any? {
    override fun invoke(save: Any?, errorMessage: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = save as h0.u_2
                (errorMessage as Number).toInt()
                // Bit 1 of changedFlags is always set before h0.v_2.T is applied.
                val flags = h0.v_2.T(changedFlags or 1)
                StoreComposables.storeSheet(viewModel, sheetState, content, this.modifier, composer, flags)
                return Unit
            }
            else -> {
                val innerContent = save as h0.u_2
                (errorMessage as Number).toInt()
                val error = h0.v_2.T(changedFlags or 1)
                val modifier = this.modifier
                StoreComposables.storeSheet(viewModel, sheetState, content, modifier, innerContent, error)
                return Unit
            }
        }
    }
}
