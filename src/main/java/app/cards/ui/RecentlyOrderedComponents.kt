package app.cards.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.input.pointer.util.addPointerInputChange
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppFonts
import theme.ColorTokens
import app.pastorders.ui.OrderController
import app.orders.OrderDimens
import app.signin.AuthManager
import coil.compose.AsyncImage
import digital.purs.androidpurs.screens.pastOrders.RecentlyOrderedItem
import kotlinx.coroutines.channels.SendChannel
import kotlin.math.abs
import kotlin.math.sign

@Composable
fun DetailRow(
    name: String,
    value: String?,
    width: Dp,
    modifier: Modifier = Modifier,
    height: Dp = 1.5.dp,
    borderColor: Color = ColorTokens.accent,
    labelColor: Color = ColorTokens.accent,
    backgroundColor: Color = Color.h,
    fontSize: TextUnit = 25.sp,
    shape: Shape = RoundedCornerShape(OrderDimens.cornerRadius)
) {
    // This starts false and is set only when the image succeeds. If loading fails, the name stays
    // visible. remember keeps the flag across recompositions.
    val loaded = remember { mutableStateOf(false) }
    Box(
        modifier = modifier.size(width).clip(shape).background(backgroundColor)
    ) {
        // The text stands in for the image until the image has loaded
        if (value.isNullOrEmpty() || !loaded.value) {
            Box(
                modifier = Modifier.fillMaxWidth(1.0f).border(height, borderColor, shape),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = d6.z5_2.d(name),
                    color = labelColor,
                    fontSize = fontSize,
                    fontFamily = AppFonts.heading
                )
            }
        }
        // The image is composed after the text box, so it draws on top once loaded.
        AsyncImage(
            model = value,
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(1.0f),
            onSuccess = { loaded.value = true },
            contentScale = ContentScale.Crop
        )
    }
}

@Composable
fun PastOrderItemRow(pastItem: RecentlyOrderedItem, modifier: Modifier) {
    Column(
        modifier = modifier.width(OrderDimens.cardWidth),
        verticalArrangement = Arrangement.spacedBy(5.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            pastItem.getLocation_name(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                color = MaterialTheme.colors.f(),
                fontSize = OrderDimens.titleFontSize,
                fontFamily = AppFonts.heading
            )
        )
        DetailRow(pastItem.getSelectedItem().name ?: "", pastItem.getSelectedItem().imageUrl, OrderDimens.imageSize)

        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // A null name skips this line entirely, while DetailRow above receives "" in its
            // place.
            pastItem.getSelectedItem().name?.let {
                Text(
                    it,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = MaterialTheme.colors.f(),
                        fontSize = OrderDimens.subtitleFontSize,
                        fontFamily = AppFonts.body
                    )
                )
            }
            // For example, variation "Large" with modifiers "Extra shot" and "Oat milk" gives
            // "Large, Extra shot, Oat milk". With null or empty modifiers, only the variation name
            // is shown.
            var product = pastItem.getPastOrderItem().getVariation().getName()
            pastItem.getPastOrderItem().getModifiers()?.takeIf { it.isNotEmpty() }
                ?.let { product += ", " + it.joinToString(", ") { orderModifier -> orderModifier.name } }

            Text(
                product,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    color = Color.c,
                    fontSize = OrderDimens.detailFontSize,
                    fontFamily = AppFonts.body
                )
            )
        }
    }
}


@Composable
fun RecentlyOrderedList(
    controller: OrderController,
    modifier: Modifier
) {
    // Signed-out users get no layout at all, not even empty space.
    if (AuthManager.isSignedOut()) return
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The header and row appear only when there is at least one item.
        if (controller.recentlyOrderedItems.isNotEmpty()) {
            RecentlyOrderedHeader(
                modifier = Modifier.padding(horizontal = 12.dp),
                onClick = { controller.onSeeMoreClick() }
            )

            LazyRow(
                modifier = Modifier.fillMaxSize(1.0f),
            ) {
                items(controller.recentlyOrderedItems) { item ->
                    PastOrderItemRow(item, Modifier)
                }
            }
        }
    }
}

@Composable
fun RecentlyOrderedHeader(
    modifier: Modifier,
    onClick: () -> Unit
) {
    // The whole row, title and arrow together, is one click target.
    Row(
        modifier = modifier.clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            "Recently ordered",
            style = TextStyle(
                color = MaterialTheme.colors.f(),
                fontSize = 20.sp,
                fontFamily = AppFonts.heading
            )
        )
        Icon(
            Icons.Filled.KeyboardArrowRight,
            "see more",
            Modifier.size(24.dp),
            tint = MaterialTheme.colors.f()
        )
    }
}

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
