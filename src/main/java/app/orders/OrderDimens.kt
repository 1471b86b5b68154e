package app.orders

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Sizes of the recently-ordered cards (a store line, the item's picture, its name and details). */
object OrderDimens {
    val cardWidth = 140.dp
    val imageSize = 140.dp
    val cornerRadius = 12.dp
    val titleFontSize = 16.sp
    val subtitleFontSize = 14.sp
    val detailFontSize = 12.sp
}
