package app.cards.ui

import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.CornerRadius

// True when all four corners share one radius whose x and y are equal
fun isCircle(rect: RoundRect): Boolean = rect.topLeftCornerRadius.x == rect.topLeftCornerRadius.y &&
        rect.topLeftCornerRadius.x == rect.topRightCornerRadius.x && rect.topLeftCornerRadius.x == rect.topRightCornerRadius.y &&
        rect.topLeftCornerRadius.x == rect.bottomRightCornerRadius.x && rect.topLeftCornerRadius.x == rect.bottomRightCornerRadius.y &&
        rect.topLeftCornerRadius.x == rect.bottomLeftCornerRadius.x && rect.topLeftCornerRadius.x == rect.bottomLeftCornerRadius.y
