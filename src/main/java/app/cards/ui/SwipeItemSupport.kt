/*
 * Builds a pointer-input modifier from a remembered observer and passes it to B4_2.c, together
 * with position's value for the expanded flag, that flag, the text direction and a reversed flag.
 * A separate extension tests whether position's value for a side lies inside the field's visible
 * bounds.
 */
package app.cards.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.style.ResolvedTextDirection

@Composable
fun swipeableItem(
    expanded: Boolean,
    direction: ResolvedTextDirection,
    position: c0.y_2
) {
    // The observer is remembered on expanded and position, so it is rebuilt only when one of them
    // changes; pointerInput is keyed on it, so its gesture block restarts at that point.
    val observer = remember(expanded, position) { c0.x_2(position, expanded) }
    val targetOffset = position.g(expanded)
    val handlesCrossed = position.h().b.reversed
    val swipeable = Modifier.pointerInput(observer, c0.z_2(observer, null))
    app.cards.ui.B4_2.c(targetOffset, expanded, direction, handlesCrossed, swipeable)
}

// True when the handle position lies inside the visible bounds of the laid out field.
fun c0.y_2.isPointInsideLayout(start: Boolean): Boolean {
    // With no d or g available, the point counts as outside.
    val boundsInLayout = d?.g ?: return false
    val visibleBounds = d6.b5_2.b(boundsInLayout)
    // Both visible corners go through boundsInLayout.d before they are compared with g(start).
    val topLeft = boundsInLayout.d(Offset(visibleBounds.left, visibleBounds.top))
    val bottomRight = boundsInLayout.d(Offset(visibleBounds.right, visibleBounds.bottom))
    val currentOffset = g(start)
    // Inclusive ranges, so a point exactly on an edge counts as inside.
    val isInsideVisibleBounds = currentOffset.x in topLeft.x..bottomRight.x &&
        currentOffset.y in topLeft.y..bottomRight.y
    return isInsideVisibleBounds
}
