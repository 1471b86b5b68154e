/*
 * Draws the cart list's header as one full-width clickable column: an optional cropped photo on
 * top, then padded text lines for name, description and prep time, with each optional line shown
 * only when its value is present.
 */
package composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

/**
 * The head of the cart's list (ThreeArgumentLambda kind 12): the store's photo, its name, a description
 * and the prep time when there is one. A tap runs onClick.
 */
object MenuItemHeaders {
    @Composable
    fun menuItemHeader(name: String, photo: String?, description: String, prepTime: Int?, modifier: Modifier?, onClick: () -> Unit) {
        // clickable sits on the outer column, so a tap on the photo also runs onClick.
        Column((modifier ?: Modifier).fillMaxWidth().clickable(onClick = onClick)) {
            if (photo != null) {
                AsyncImage(model = photo, contentDescription = name, modifier = Modifier.fillMaxWidth().height(120.dp), contentScale = ContentScale.Crop)
            }
            Column(Modifier.padding(horizontal = 24.dp, vertical = 12.dp)) {
                Text(name, color = MaterialTheme.colors.onBackground, fontSize = 20.sp)
                // An empty description adds no line, so no blank gap is left.
                if (description.isNotEmpty()) Text(description, color = MaterialTheme.colors.onBackground, fontSize = 14.sp)
                // Only null hides the prep time, so a value of 0 still shows.
                if (prepTime != null) Text("Prep time: $prepTime min", color = MaterialTheme.colors.onBackground, fontSize = 14.sp)
            }
        }
    }
}
