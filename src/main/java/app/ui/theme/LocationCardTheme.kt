package app.ui.theme

import androidx.compose.ui.graphics.Color
import theme.ColorTokens

/** The location card of util2/ListingComponents: its background and the outline of it and its badges. */
val CardBackgroundColor = ColorTokens.Primary
val OutlineColor = Color.White
