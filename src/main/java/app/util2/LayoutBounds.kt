/*
 * Geometry and constraint helpers for Compose layout. They compute a node's box relative to its
 * direct parent, or clipped to the root and mapped into window space, and find the outermost root
 * coordinator. They also clamp, shift and test Constraints, and turn a byte-count mismatch into an
 * EOFException. The file-wide suppression lets findRoot use NodeCoordinator and its wrappedBy
 * chain. Constraints results are built through constraintsOf, which validates the four bounds
 * first.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.util2

import androidx.compose.runtime.Stable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import java.io.EOFException

@Stable
fun LayoutCoordinates.boundsInRoot(): Rect {
    val coordinates = parentCoordinates

    // A node with no parent is its own frame, so its box starts at the origin; otherwise the box
    // is taken in the direct parent's coordinate space.
    return if (coordinates == null) {
        Rect(
            0f,
            0f,
            this.size.width.toFloat(),
            size.height.toFloat()
        )
    } else {
        coordinates.localBoundingBoxOf(this)
    }
}



internal fun LayoutCoordinates.clippedBounds(): Rect {
    val coordinates = this
    val root = findRoot(coordinates)
    // clipBounds = true trims the box by clipping ancestors; the box is then clamped to the root's
    // size.
    val bounds = root.localBoundingBoxOf(coordinates, clipBounds = true)

    val width = root.size.width.toFloat()
    val height = root.size.height.toFloat()

    val clippedLeft = bounds.left.coerceIn(0F, width)
    val clippedTop = bounds.top.coerceIn(0F, height)
    val clippedRight = bounds.right.coerceIn(0F, width)
    val clippedBottom = bounds.bottom.coerceIn(0F, height)

    // A node lying wholly right of a 400-wide root clamps to left = right = 400, so it returns
    // Rect.Zero before any window mapping.
    if (clippedLeft == clippedRight || clippedTop == clippedBottom) {
        return Rect.Zero
    }

    // Each corner is mapped on its own because the root-to-window transform may rotate or scale;
    // taking min and max over all four gives an axis-aligned box around the transformed quad.
    val points = arrayOf(
        root.localToWindow(Offset(clippedLeft, clippedTop)),
        root.localToWindow(Offset(clippedRight, clippedTop)),
        root.localToWindow(Offset(clippedRight, clippedBottom)),
        root.localToWindow(Offset(clippedLeft, clippedBottom))
    )

    val boundingBox = Rect(
        left = minOf(points[0].x, points[1].x, points[3].x, points[2].x),
        top = minOf(points[0].y, points[1].y, points[3].y, points[2].y),
        right = maxOf(points[0].x, points[1].x, points[3].x, points[2].x),
        bottom = maxOf(points[0].y, points[1].y, points[3].y, points[2].y)
    )

    return boundingBox
}

tailrec fun findRoot(coordinates: LayoutCoordinates): LayoutCoordinates {
    val parent = coordinates.parentCoordinates
    return if (parent == null) {
        // The top coordinates may still be wrapped by outer node coordinators; take the outermost one
        var root = coordinates as? NodeCoordinator ?: return coordinates
        // Follows wrappedBy outward until it is null, so the outermost wrapper is returned.
        var wrapper = root.wrappedBy
        while (wrapper != null) {
            root = wrapper
            wrapper = root.wrappedBy
        }
        root
    } else {
        findRoot(parent)
    }
}

fun Int.coerceWidth(c: Constraints): Int {
    return coerceIn(c.minWidth, c.maxWidth)
}

fun Int.coerceHeight(c: Constraints): Int {
    return coerceIn(c.minHeight, c.maxHeight)
}

fun Constraints.coerceIn(size: IntSize): IntSize {
    return IntSize(
        size.width.coerceIn(minWidth, maxWidth),
        size.height.coerceIn(minHeight, maxHeight)
    )
}

fun Constraints.clampConstraints(other: Constraints): Constraints {
    // Each bound of other is clamped into this receiver's ranges, and coerceIn keeps min <= max.
    // For example, width 100..200 here with other 50..300 gives 100..200.
    return constraintsOf(
        other.minWidth.coerceIn(minWidth, maxWidth),
        other.maxWidth.coerceIn(minWidth, maxWidth),
        other.minHeight.coerceIn(minHeight, maxHeight),
        other.maxHeight.coerceIn(minHeight, maxHeight)
    )
}

fun Constraints.fits(size: IntSize): Boolean {
    return size.width in minWidth..maxWidth && size.height in minHeight..maxHeight
}

// Shifts all bounds by the given amounts, keeping infinite maximums infinite and clamping at zero
fun Constraints.offsetBy(horizontal: Int, vertical: Int): Constraints {
    val newMinWidth = (minWidth + horizontal).coerceAtLeast(0)
    // Int.MAX_VALUE is Compose's infinite bound and is kept. Otherwise, maxWidth 100 shifted by
    // -30 gives 70, and minWidth 20 shifted by -30 clamps to 0.
    val newMaxWidth = if (maxWidth == Int.MAX_VALUE) maxWidth else (maxWidth + horizontal).coerceAtLeast(0)
    val newMinHeight = (minHeight + vertical).coerceAtLeast(0)
    val newMaxHeight = if (maxHeight == Int.MAX_VALUE) maxHeight else (maxHeight + vertical).coerceAtLeast(0)
    return constraintsOf(newMinWidth, newMaxWidth, newMinHeight, newMaxHeight)
}

@Stable
fun LayoutCoordinates.sizeInRoot(): Offset {
   // Returns where the node's local origin lies in root coordinates.
   return localToRoot(Offset.Zero);
}

@Stable
internal fun checkReceivedBytes(expected: Long, received: Long?) {
    if (received == null || expected != received) {
        // A null count is treated as a mismatch. Expected 100 with 60 received adds the
        // early-close note, while 120 or null gets the plain message.
        val msg = if (received != null && expected > received) {
            "Expected $expected bytes but received $received bytes. The connection may have been closed prematurely."
        } else {
            "Expected $expected bytes but received $received bytes."
        }
        throw EOFException(msg)
    }
}
