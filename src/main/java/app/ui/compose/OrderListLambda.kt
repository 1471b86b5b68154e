/*
 * Serves two unrelated roles by kind. Kind 0 adds one item to a lazy list: the notification
 * sections drawn by an OrderSectionsLambda, or ErrorText.EMPTY when count is zero or less. Any
 * other kind places a Placeable.
 */
package app.ui.compose

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.layout.Placeable
import kotlin.math.roundToInt

class OrderListLambda(private val receiver: Any, private val count: Int, private val offset: Int, private val kind: Int) : (Any) -> Unit {

    override fun invoke(scope: Any) {
        if (kind == 0) {
            val lazyScope = scope as LazyListScope
            if (count > 0) {
                lazyScope.item(null, null) { composableLambdaInstance(-866222318, true, OrderSectionsLambda(receiver as NotificationsViewModel, offset, 0)).invoke(this, currentComposer, 0) }
            } else {
                lazyScope.item(null, null, ErrorText.EMPTY)
            }
        } else {
            val layoutScope = scope as Placeable.PlacementScope
            val placeable = receiver as Placeable
            // Centers the placeable inside the given bounds
            val x = ((count - placeable.width) / 2.0f).roundToInt()
            val y = ((offset - placeable.height) / 2.0f).roundToInt()
            with(layoutScope) { placeable.place(x, y, 0.0f) }
        }
    }
}
