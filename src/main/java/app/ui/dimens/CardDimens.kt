package app.ui.dimens

import androidx.compose.ui.unit.dp

/** The corner radius of the cart's location card and its count badge (util2/ListingComponents). */
val CardCornerRadius = 8.dp
