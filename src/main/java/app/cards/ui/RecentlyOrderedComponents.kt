/*
 * Shows a horizontal strip of recently ordered items, but only to signed-in users.
 * RecentlyOrderedList checks sign-in and whether the controller has items. It then shows
 * RecentlyOrderedHeader, whose tap is forwarded to controller.onSeeMoreClick, followed by a
 * LazyRow that hosts PastOrdersLazyItems. PastOrderItemRow lays out one past order as location
 * name, image tile, item name and a detail line. DetailRow supplies that image tile and shows
 * initials until the image has loaded.
 */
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
import app.pastorders.ui.PastOrdersLazyItems
import app.orders.OrderDimens
import app.signin.AuthManager
import coil.compose.AsyncImage
import digital.purs.androidpurs.screens.pastOrders.RecentlyOrderedItem
import kotlinx.coroutines.channels.SendChannel
import kotlin.math.abs
import kotlin.math.sign

/**
 * Draws a square tile, since size(width) sets both sides, clipped to shape. The height parameter
 * is used only as the stroke width of the fallback border. The text and the image share one Box,
 * so whichever is composed later is drawn on top.
 */
@Composable
fun DetailRow(
    name: String,
    value: String?,
    width: Dp,
    modifier: Modifier = Modifier,
    height: Dp = 1.5.dp,
    borderColor: Color = ColorTokens.accent,
    labelColor: Color = ColorTokens.accent,
    backgroundColor: Color = Color.Transparent,
    fontSize: TextUnit = 25.sp,
    shape: Shape = RoundedCornerShape(OrderDimens.cornerRadius)
) {
    // Starts false and is set true only by the image's onSuccess callback below, so the fallback
    // stays visible for a null or empty value and while a load is pending or has failed.
    val loaded = remember { mutableStateOf(false) }
    Box(
        modifier = modifier.size(width).clip(shape).background(backgroundColor)
    ) {
        // The text stands in for the image until the image has loaded
        if (value.isNullOrEmpty() || !loaded.value) {
            // Fills the tile's width and draws the border with the same shape used to clip the
            // outer Box, so the border follows the rounded corners.
            Box(
                modifier = Modifier.fillMaxWidth(1.0f).border(height, borderColor, shape),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = app.util2.MoneyFormat.abbreviateInitials(name),
                    color = labelColor,
                    fontSize = fontSize,
                    fontFamily = AppFonts.heading
                )
            }
        }
        // Composed even while the fallback is visible, because its onSuccess callback is the only
        // thing that flips loaded and hides the initials.
        AsyncImage(
            model = value,
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(1.0f),
            onSuccess = { loaded.value = true },
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * Lays out one past order in a column of fixed card width with 5dp gaps between the location name,
 * the image tile and the text block.
 */
@Composable
fun PastOrderItemRow(pastItem: RecentlyOrderedItem, modifier: Modifier) {
    Column(
        modifier = modifier.width(OrderDimens.cardWidth),
        verticalArrangement = Arrangement.spacedBy(5.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            pastItem.location_name,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                color = MaterialTheme.colors.onSurface,
                fontSize = OrderDimens.titleFontSize,
                fontFamily = AppFonts.heading
            )
        )
        // A null item name passes an empty string for the initials fallback, while the name Text
        // below is skipped entirely by the let.
        DetailRow(pastItem.selectedItem.name ?: "", pastItem.selectedItem.imageUrl, OrderDimens.imageSize)

        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            pastItem.selectedItem.name?.let {
                Text(
                    it,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = MaterialTheme.colors.onSurface,
                        fontSize = OrderDimens.subtitleFontSize,
                        fontFamily = AppFonts.body
                    )
                )
            }
            // Builds the detail line by appending modifier names to the variation name. For
            // example, variation "Large" with modifiers "Oat milk" and "Extra shot" gives "Large,
            // Oat milk, Extra shot". A null or empty modifier list leaves just "Large".
            var product = pastItem.pastOrderItem.variation.name
            pastItem.pastOrderItem.modifiers?.takeIf { it.isNotEmpty() }
                ?.let { product += ", " + it.joinToString(", ") { orderModifier -> orderModifier.name } }

            Text(
                product,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    color = Color.Gray,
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
    // Returns before emitting any layout, so a signed-out user gets no Column and no space is
    // taken.
    if (AuthManager.isSignedOut()) return
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // With no recently ordered items, only the empty Column is emitted, and there is no header
        // that leads to the full list.
        if (controller.recentlyOrderedItems.isNotEmpty()) {
            RecentlyOrderedHeader(
                modifier = Modifier.padding(horizontal = 12.dp),
                onClick = { controller.onSeeMoreClick() }
            )

            // All content sits inside one lazy item wrapped in a Row. PastOrdersLazyItems returns
            // a function that is invoked with that item's scope, and the LazyRow scrolls the whole
            // Row as a single unit.
            LazyRow(
                modifier = Modifier.fillMaxSize(1.0f),
            ) {
                // PastOrdersLazyItems' rows: a tap puts the row's item in the cart (ReorderItemAction).
                item { Row { PastOrdersLazyItems(1, controller)(this@item) } }
            }
        }
    }
}

@Composable
fun RecentlyOrderedHeader(
    modifier: Modifier,
    onClick: () -> Unit
) {
    // The clickable modifier is on the whole Row, so tapping the title or the arrow both trigger
    // onClick.
    Row(
        modifier = modifier.clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            "Recently ordered",
            style = TextStyle(
                color = MaterialTheme.colors.onSurface,
                fontSize = 20.sp,
                fontFamily = AppFonts.heading
            )
        )
        // The "see more" text serves as the icon's content description for accessibility services.
        Icon(
            Icons.Filled.KeyboardArrowRight,
            "see more",
            Modifier.size(24.dp),
            tint = MaterialTheme.colors.onSurface
        )
    }
}
