package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.util2.redactShimmer

/** A grey shimmering bar that stands where a line of text will be once it has loaded. */
@Composable
fun LoadingPlaceholder(modifier: Modifier) {
    Box(modifier.background(androidx.compose.ui.graphics.Color.LightGray, RoundedCornerShape(4.dp)).redactShimmer(true))
}
