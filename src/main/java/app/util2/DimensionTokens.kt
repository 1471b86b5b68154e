package app.util2

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Sizes shared by the bottom bar and the list screens. */
object DimensionTokens {
    val BarHeight = 60.dp
    val IconSize = 26.dp
    val LabelFontSize = 12.sp
    val spacing = 8.dp
    val LargeSpacing = 24.dp
    val listBottomSpacing = 80.dp
}
