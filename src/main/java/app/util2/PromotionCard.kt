/*
 * Lays out a fixed-width card with the promotion's name, discount and text stacked at the start
 * and a single button at the end. The button's label depends on isApplied, while what applying or
 * removing does is left to the caller's handler.
 */
package app.util2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** A promotion's card: its name, its discount and its text; the button applies it, or takes it off once applied. */
@Composable
fun PromotionCard(
    discountAmount: String,
    subText: String,
    promoName: String,
    onApplyClick: () -> Any?,
    isApplied: Boolean,
    modifier: Modifier,
) {
    // The caller's modifier comes first and the 280dp width is applied on top of it.
    Card(modifier.width(280.dp), elevation = 4.dp) {
        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // Weight 1 lets the text column take the room the button leaves, so long text wraps
            // instead of pushing the button out.
            Column(Modifier.weight(1f)) {
                Text(promoName, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                Text(discountAmount, fontSize = 16.sp)
                Text(subText, fontSize = 14.sp)
            }
            // A spacer with only start padding, giving an 8dp gap before the button.
            Spacer(Modifier.padding(start = 8.dp))
            // The handler's return value, which may be null, is ignored.
            Button(onClick = { onApplyClick() }) { Text(if (isApplied) "Remove" else "Apply") }
        }
    }
}
