/*
 * Draws a box of the given size holding the image loaded from the URL or, when the URL is empty,
 * the name's first character at the given font size, centred.
 */
package images

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import coil.compose.AsyncImage

/** An item's picture, or its initial when it has none. */
@Composable
fun ItemThumbnail(imageUrl: String, name: String, size: Dp, fontSize: TextUnit) {
    Box(Modifier.size(size), contentAlignment = Alignment.Center) {
        if (imageUrl.isNotEmpty()) {
            AsyncImage(model = imageUrl, contentDescription = name, modifier = Modifier.size(size))
        } else {
            // An empty name gives an empty string, so nothing is drawn.
            Text(name.take(1), fontSize = fontSize)
        }
    }
}
