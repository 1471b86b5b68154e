package app.util2

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Sizes shared by the bottom bar, the list screens and the rewards card (RewardsScreens reads them as Dimens). */
object DimensionTokens {
    val BarHeight = 60.dp
    val IconSize = 26.dp
    val LabelFontSize = 12.sp
    val spacing = 8.dp
    val LargeSpacing = 24.dp
    val listBottomSpacing = 80.dp
    val milestoneDotSize = 16.dp
    val progressBarHeight = 8.dp
    val smallFontSize = 12.sp
}
