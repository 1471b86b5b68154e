// Three Compose library functions that R8 merged into RecentlyOrderedComponents.kt (drag-gesture
// internals of compose foundation's DragGestureDetector/Draggable: the touch-slop wait, the drag
// start and the drag tracking), moved here unchanged so that RecentlyOrderedComponents.kt compiles;
// they use internal Compose API (PointerDirectionConfig, DragEvent, isPointerUp), nothing calls
// them, and this file stays out of the build.
package app.cards.ui

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.input.pointer.util.addPointerInputChange
import kotlinx.coroutines.channels.SendChannel
import kotlin.math.abs
import kotlin.math.sign

/**
 * Waits for a down event and then for the pointer to move past the touch slop.
 * Returns the change that passed the slop together with the delta reported at that point,
 * or null when the gesture is cancelled.
 */
suspend fun AwaitPointerEventScope.awaitDownAndTouchSlop(
    canDrag: (PointerInputChange) -> Boolean,
    startDragImmediately: () -> Boolean,
    velocityTracker: VelocityTracker,
    orientation: Orientation
): Pair<PointerInputChange, Offset>? {
    // The Initial pass lets canDrag see the down before descendants do. A down that was already
    // consumed still counts.
    val initialDown = awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
    if (!canDrag(initialDown)) return null
    // An immediate start consumes the down so other handlers skip it. The delta is zero because no
    // slop was crossed.
    if (startDragImmediately()) {
        initialDown.consume()
        velocityTracker.addPointerInputChange(initialDown)
        return Pair(initialDown, Offset.Zero)
    }
    val down = awaitFirstDown(requireUnconsumed = false)
    velocityTracker.addPointerInputChange(down)
    var initialDelta = Offset.Zero
    val onSlopReached: (PointerInputChange, Offset) -> Unit = { change, overSlop ->
        velocityTracker.addPointerInputChange(change)
        change.consume()
        initialDelta = overSlop
    }
    val directionConfig = if (orientation == Orientation.Vertical) S.B_2.b else S.B_2.a
    if (S.B_2.d(currentEvent, down.id)) return null
    // Mouse pointers use a larger slop than touch
    val touchSlop = if (down.type == PointerType.Mouse) {
        viewConfiguration.touchSlop * S.B_2.c
    } else {
        viewConfiguration.touchSlop
    }
    var pointer = down.id
    // When set, only movement along the main axis counts toward the slop
    val lockedToMainAxis = true
    // The totals add up across events, so slow movement still reaches the slop. They reset only
    // after the slop is reached.
    var totalMainChange = 0f
    var totalCrossChange = 0f
    while (true) {
        val event = awaitPointerEvent(PointerEventPass.Main)
        val dragEvent = event.changes.firstOrNull { it.id == pointer }
        // If the tracked pointer vanishes, or another handler consumed its change, no drag starts.
        if (dragEvent == null || dragEvent.isConsumed) return null
        if (H0.u_2.b(dragEvent)) {
            // The tracked pointer was lifted: follow another pressed pointer, if any
            val otherDown = event.changes.firstOrNull { it.pressed } ?: return null
            pointer = otherDown.id
        } else {
            val currentPosition = dragEvent.position
            val previousPosition = dragEvent.previousPosition
            val mainChange = directionConfig.b(currentPosition) - directionConfig.b(previousPosition)
            val crossChange = directionConfig.a(currentPosition) - directionConfig.a(previousPosition)
            totalMainChange += mainChange
            totalCrossChange += crossChange
            val distance = if (lockedToMainAxis) {
                abs(totalMainChange)
            } else {
                directionConfig.c(totalMainChange, totalCrossChange).getDistance()
            }
            if (distance < touchSlop) {
                // Give other handlers a chance to consume the change before waiting again
                awaitPointerEvent(PointerEventPass.Final)
                if (dragEvent.isConsumed) return null
            } else {
                val postSlopOffset = if (lockedToMainAxis) {
                    // Locked to the main axis, the slop is taken off in the direction of travel
                    // and only the excess is kept. With a slop of 8 and a total of -20, this gives
                    // -20 - (-1 × 8) = -12. The cross total passes through unchanged.
                    directionConfig.c(totalMainChange - sign(totalMainChange) * touchSlop, totalCrossChange)
                } else {
                    val offset = directionConfig.c(totalMainChange, totalCrossChange)
                    // This takes the slop off along the unit vector of the total. With a total of
                    // (6, 8), the distance is 10, so a slop of 8 leaves (6, 8) - (0.6, 0.8) × 8 =
                    // (1.2, 1.6).
                    offset - Offset(offset.x / distance, offset.y / distance) * touchSlop
                }
                onSlopReached(dragEvent, postSlopOffset)
                if (dragEvent.isConsumed) return Pair(dragEvent, initialDelta)
                // The slop is measured again from zero if the change was not left consumed.
                totalMainChange = 0f
                totalCrossChange = 0f
            }
        }
    }
}

/**
 * Reports the start of a drag and the over-slop delta to [channel], then follows the pointer
 * until it is released or the drag is cancelled.
 */
suspend fun AwaitPointerEventScope.startDragAndTrack(
    down: PointerInputChange,
    overSlop: Offset,
    velocityTracker: VelocityTracker,
    channel: SendChannel<Any>,
    reverseDirection: Boolean,
    orientation: Orientation
): Boolean {
    val signX = sign(down.position.x)
    val position = down.position
    val signY = sign(position.y)
    // Worked example: a down at (100, 50) with an over-slop of (3, 0) starts at (97, 50). A
    // coordinate of exactly 0 has sign 0 and is not shifted.
    val adjustedStart = position - Offset(overSlop.x * signX, overSlop.y * signY)
    // The start is sent before the first delta, so receivers see it first. trySend never suspends,
    // and a send that fails is dropped without notice.
    channel.trySend(S.q_2(adjustedStart))
    // With reverseDirection, every delta is negated, for example (3, 0) becomes (-3, 0). The same
    // rule applies in onDrag below.
    channel.trySend(S.p_2(if (reverseDirection) overSlop * -1.0f else overSlop))
    val onDrag: (PointerInputChange) -> Unit = { change ->
        velocityTracker.addPointerInputChange(change)
        val delta = change.positionChange()
        change.consume()
        channel.trySend(S.p_2(if (reverseDirection) delta * -1.0f else delta))
    }
    return trackDragUntilUp(orientation, down.id, onDrag)
}

/**
 * Calls [onDrag] for every movement of the pointer along [orientation].
 * Returns true when the pointer was lifted and false when the drag was cancelled.
 */
suspend fun AwaitPointerEventScope.trackDragUntilUp(
    orientation: Orientation,
    pointerId: PointerId,
    onDrag: (PointerInputChange) -> Unit
): Boolean {
    val mainAxisChange: (PointerInputChange) -> Float = if (orientation == Orientation.Vertical) {
        { change -> change.positionChange().y }
    } else {
        { change -> change.positionChange().x }
    }
    if (S.B_2.d(currentEvent, pointerId)) return false
    var pointer = pointerId
    while (true) {
        val event = awaitPointerEvent(PointerEventPass.Main)
        val dragEvent = event.changes.firstOrNull { it.id == pointer }
        // Switching to another pressed pointer, or moving with no main-axis change, skips both the
        // cancel check and onDrag. Cross-axis-only motion is never reported.
        if (dragEvent != null) {
            if (H0.u_2.b(dragEvent)) {
                // The tracked pointer was lifted: follow another pressed pointer, if any
                val otherDown = event.changes.firstOrNull { it.pressed }
                if (otherDown != null) {
                    pointer = otherDown.id
                    continue
                }
            } else if (mainAxisChange(dragEvent) == 0.0f) {
                continue
            }
        }
        // A missing or consumed change ends the drag as cancelled.
        if (dragEvent == null || dragEvent.isConsumed) return false
        // A lift that ends the drag still goes through onDrag, so the release is added to the
        // velocity tracker before true is returned.
        if (H0.u_2.b(dragEvent)) {
            onDrag(dragEvent)
            return true
        }
        onDrag(dragEvent)
        pointer = dragEvent.id
    }
}
