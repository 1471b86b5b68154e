/*
 * Steps a tip amount by 100 in either direction and publishes it. The current tipping option is
 * copied with the new amount as a Double and handed to the callback, and the text field is set to
 * the same number.
 */
package app.ui.screens

import digital.purs.androidpurs.screens.store.TippingOption
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class TipAdjustLambda(
    val amount: Int,
    val tipState: MutableState<Any?>,
    val onTipChanged: (TippingOption) -> Unit,
    val amountText: MutableState<String>,
    val variant: Int
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        when (variant) {

            0 -> {
                var tip = amount
                // Only an amount of exactly 0 is left unchanged; for example, 300 becomes 200.
                if (tip != 0) {
                    tip -= 100
                    val current = tipState.value as TippingOption
                    onTipChanged(current.copy(current.component1(), tip.toDouble(), current.component3()))
                    amountText.value = tip.toString()
                }
            }
            else -> {
                val tip = amount + 100
                val current = tipState.value as TippingOption
                onTipChanged(current.copy(current.component1(), tip.toDouble(), current.component3()))
                amountText.value = tip.toString()
            }
        }
    }

}
