/*
 * Draws a fixed-width Material button with rounded corners and the theme's button colours, and
 * passes clicks straight to the caller's onClick.
 */
package app.components

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import theme.ColorTokens

/** The button that confirms the new PIN and the signed terms. */
@Composable
fun ConfirmActionButton(modifier: Modifier, width: Dp, onClick: () -> Unit) {
    // RoundedCornerShape(15) takes a percentage of the smaller side, so the corner radius grows
    // with the button's height.
    Button(
        onClick = onClick,
        modifier = modifier.width(width),
        shape = RoundedCornerShape(15),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = ColorTokens.ButtonDefault,
            contentColor = ColorTokens.ButtonContent,
        ),
    ) {
        // The label is fixed, so every caller shows the same text.
        Text(text = "Confirm")
    }
}
