package ui.modifier

import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints
import ui.layout.ResourceCloser

/**
 * Layout modifier that places its content with the given [zIndex].
 */
internal class ZIndexModifier : EntrySetView(), ResourceCloser {
    /**
     * Z-index the content is placed with. Default [zIndex] value is 0.
     */
    var zIndex: Float = 0f

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // Constraints are passed through unchanged.
        val placeable = measurable.measure(constraints)
        // The reported size equals the child's size, so only the stacking order differs, not the
        // layout.
        return layout(placeable.width, placeable.height) {
            // zIndex is read each time placement runs, so a new value applies on the next
            // placement.
            placeable.place(0, 0, zIndex)
        }
    }

    override fun toString(): String = "ZIndexModifier(zIndex=$zIndex)"
}
