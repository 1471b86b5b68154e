/*
 * Builds a compact card for a selection of items, plus a confirm dialog and a standalone helper
 * that writes part of a Long as hex characters. LocationCard is the entry point: it passes the
 * same Selection to CountBadge, LocationSummary and PreviewRow, laid out left to right, and
 * tapping the card calls navigateUp on the navigation controller. PreviewRow fills each slot with
 * ImagePreview when the item has an image URL and with TextLabel otherwise. None of the
 * composables hold state of their own, so everything shown comes from the parameters.
 */
package app.util2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import app.checkout2.Selection
import app.discover.guides.SelectionDialogTitle
import app.encoding.HEX_DIGITS
import app.ui.dimens.CardCornerRadius
import theme.AppFontFamily
import app.ui.theme.CardBackgroundColor
import app.ui.theme.OutlineColor
import coil.compose.AsyncImage

@Composable
fun ConfirmDialog(onDismiss: () -> Unit, onConfirm: () -> Unit) {
    AlertDialog(
        onDismissRequest = { onDismiss() },
        confirmButton = {
            TextButton(onClick = {
                onConfirm()
                onDismiss()
            }) {
                Text("OK")
            }
        },
        title = SelectionDialogTitle
    )
}

@Composable
fun LocationSummary(
    locationName: String,
    selectedItems: Selection,
    modifier: Modifier
) {
    Column(
        modifier = modifier.padding(horizontal = 12.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // The location name is kept to one ellipsized line so the summary line below it still fits
        // the card's fixed 50dp height.
        Text(
            text = locationName,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFontFamily
            )
        )

        // Per note: the last item's name and the summed quantity
        val itemSummary = selectedItems.items
            .filter { it.note != null }
            .groupingBy { it.note!! }
            .fold(Triple<String, Int, String?>("", 0, null)) { acc, item ->
                Triple(item.name ?: "Unknown", acc.second + item.quantity, item.imageUrl)
            }
            .map { (_, summary) -> "${summary.first} (x${summary.second})" }
            .joinToString(", ")
        // Items whose note is null are left out. For items A (note n, quantity 2), B (note n,
        // quantity 3) and C (no note), the text is "B (x5)". An item with a null name contributes
        // "Unknown", and when no item has a note the text is empty.
        Text(
            text = itemSummary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                color = Color.White,
                fontSize = 10.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFontFamily
            )
        )
    }
}


@Composable
fun LocationCard(
    locationName: String,
    selectedItems: Selection,
    navHostController: NavHostController,
    modifier: Modifier
) {
    // The border and the background use this one shape, so both follow the same rounded corners.
    val shape = RoundedCornerShape(CardCornerRadius)

    // With SpaceBetween and a weighted middle child, the badge stays at the left edge, the
    // previews at the right, and the summary takes the width between them.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .border(1.5.dp, OutlineColor, shape)
            .height(50.dp)
            .background(CardBackgroundColor.copy(alpha = 0.9f), shape)
            .padding(horizontal = 12.dp)
            .clickable { navHostController.navigateUp() },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The badge shows the result of totalQuantity() as a string.
        CountBadge(selectedItems.totalQuantity().toString())

        // Modifier.weight comes from the enclosing Row's scope, so the summary gets all the width
        // the badge and the previews leave over.
        LocationSummary(
            locationName = locationName,
            selectedItems = selectedItems,
            modifier = Modifier.weight(1f)
        )

        PreviewRow(selectedItems = selectedItems)
    }
}

@Composable
fun ImagePreview(imageUrl: String) {
    // The clip comes before the border, so the image is cut to the circle and the outline sits on
    // its edge. The 24dp size matches TextLabel, so both kinds of slot line up.
    Box(
        modifier = Modifier
            .size(24.dp)
            .clip(CircleShape)
            .border(1.5.dp, OutlineColor, CircleShape)
    ) {
        // Crop scales the image to cover the whole circle instead of leaving empty bands.
        AsyncImage(
            model = imageUrl,
            contentDescription = "item preview image",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
    }
}

@Composable
fun TextLabel(text: String) {
    // This box has the same size, clip and border as ImagePreview, so PreviewRow can put text
    // slots and image slots side by side.
    Box(
        modifier = Modifier
            .size(24.dp)
            .clip(CircleShape)
            .border(1.5.dp, OutlineColor, CircleShape)
            .background(Color.Black),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(color = OutlineColor, fontSize = 10.sp)
        )
    }
}

@Composable
fun PreviewRow(
    selectedItems: Selection,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy((-4).dp)
    ) {
        // At most the first two items get a slot.
        selectedItems.items.take(2).forEach { item ->
            val url = item.imageUrl
            if (!url.isNullOrEmpty()) {
                ImagePreview(url)
            } else {
                // An item with no name gets an empty label.
                TextLabel(item.name?.let { MoneyFormat.abbreviateInitials(it) } ?: "")
            }
        }

        val total = selectedItems.totalQuantity()
        // The overflow label subtracts the two shown slots from totalQuantity(). A total of 5
        // shows "+3", and a total of 2 or less shows no label.
        if (total > 2) {
            TextLabel("+${total - 2}")
        }
    }
}

@Composable
fun CountBadge(count: String) {
    val shape = RoundedCornerShape(CardCornerRadius)

    // The badge is clipped to the same rounded corner shape as the card.
    Box(
        modifier = Modifier
            .clip(shape)
            .size(25.dp)
            .border(1.5.dp, OutlineColor, shape)
            .background(Color.Black),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = count,
            style = TextStyle(
                color = Color(0xFF389BFF),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFontFamily
            )
        )
    }
}

// Writes byteCount bytes of value, starting at byteOffset from the most significant byte, as hex digits
fun writeHexBytes(value: Long, byteOffset: Int, dest: CharArray, destIndex: Int, byteCount: Int) {
    // Each step lowers shift by 4 before reading a digit. With byteOffset 6 and byteCount 2, shift
    // goes 12, 8, 4, 0, which writes the low two bytes as four digits. byteOffset plus byteCount
    // must stay within 8, and dest needs byteCount * 2 free chars from destIndex.
    var shift = 64 - byteOffset * 8
    var index = destIndex
    repeat(byteCount * 2) {
        shift -= 4
        // Masking with 0xF leaves one nibble, so the index into HEX_DIGITS is always 0 to 15.
        dest[index] = HEX_DIGITS[((value shr shift) and 0xFL).toInt()]
        index++
    }
}
