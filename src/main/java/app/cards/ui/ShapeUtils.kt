package app.cards.ui

import androidx.compose.ui.geometry.RoundRect as d_2
import androidx.compose.ui.geometry.CornerRadius

// True when all four corners share one radius whose x and y are equal
fun isCircle(rect: d_2): Boolean = rect.topLeftCornerRadius.x == rect.topLeftCornerRadius.y &&
        rect.topLeftCornerRadius.x == rect.topRightCornerRadius.x && rect.topLeftCornerRadius.x == rect.topRightCornerRadius.y &&
        rect.topLeftCornerRadius.x == rect.bottomRightCornerRadius.x && rect.topLeftCornerRadius.x == rect.bottomRightCornerRadius.y &&
        rect.topLeftCornerRadius.x == rect.bottomLeftCornerRadius.x && rect.topLeftCornerRadius.x == rect.bottomLeftCornerRadius.y
