/*
 * Defines two callable classes. The first is a composable that draws the store header, either as a
 * full primary-colored box or as the top bar, depending on mode. The second is a drag handler that
 * turns each drag step into a two-point stroke on shared drawing state. The header passes its
 * color value to the icons or the top bar, and the drag handler appends to strokes as pointer
 * events arrive.
 */
package app.checkout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.unit.dp
import app.checkout.CheckoutViewModel as StoreViewModel
import app.core.SignatureHandler as DrawingState
import app.util2.HeaderLeadingIcon
import app.util2.HeaderTrailingIcon
import app.util2.StoreHeaderContent
import app.util2.StoreTopBar

class StoreComposeLambda (
    private val color : Long,
    private val screenState: StoreViewModel,
    private val mode: Int,
    ) : @Composable () -> Unit {

        /**
         * The two-argument constructor selects mode 1, which is the top-bar layout.
         */
        constructor(screenState: StoreViewModel, color: Long) : this(color, screenState, 1)

        @Composable
        override  fun invoke() {
           // Only mode 0 draws the full header box, and every other value renders StoreTopBar.
           when (mode) {
               0 -> {
                   Box(modifier = Modifier
                       .fillMaxWidth()
                       .background(MaterialTheme.colorScheme.primary, RectangleShape)
                       .padding(12.dp)){
                       HeaderLeadingIcon(Modifier.align(Alignment.TopStart), color)
                       // The header content takes 70% of the box's height and is anchored
                       // bottom-left, below the leading icon at top-left.
                       StoreHeaderContent(
                           screenState,
                           Modifier.fillMaxHeight(0.7f).align(Alignment.BottomStart)
                       )
                       HeaderTrailingIcon(Modifier.align(Alignment.BottomEnd), color, false)
                   }
               }
               else -> StoreTopBar(screenState, color)
           }
    }
}

/** Adds a line segment for each drag step to the drawing. */
class LineDragHandler(
    private val color: Long,
    private val drawingState: DrawingState,
) : (PointerInputChange, Offset) -> Unit {
    override fun invoke(change: PointerInputChange, dragAmount: Offset) {
        // Consuming the change stops other pointer handlers from acting on the same event.
        change.consume()
        // The segment runs from the previous position to the current one. For example, position
        // (50,40) with dragAmount (5,-2) gives a segment from (45,42) to (50,40).
        val line = listOf(change.position - dragAmount, change.position)
        drawingState.strokes.add(line)
    }
}
