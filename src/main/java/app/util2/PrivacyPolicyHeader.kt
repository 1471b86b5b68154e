/*
 * Draws a full-width header row with the title at the start and a Done text button pushed to the
 * end. Which Done label content is drawn depends only on whether the background is the default
 * token.
 */
package app.util2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.lambdas.EulaScreenLambda
import theme.ColorTokens

/**
 * Sticky header of a policy sheet: the title and a Done button ([onTermsClick]). Explicit colours
 * give the plain Done label; the default colours give the styled one.
 */
@Composable
fun PrivacyPolicyHeader(
    title: String,
    backgroundColor: Color = ColorTokens.background,
    contentColor: Color = ColorTokens.onSurface,
    onTermsClick: () -> Any,
) {
    // Only the background decides the label. A caller that passes a custom contentColor but leaves
    // the default background still gets the styled label.
    val styled = backgroundColor == ColorTokens.background
    Row(
        modifier = Modifier.fillMaxWidth().background(backgroundColor).padding(horizontal = 24.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = title, color = contentColor, fontSize = 18.sp)
        // Weight 1 takes all the width left over, which pushes the button to the far end of the
        // row.
        Spacer(Modifier.weight(1f))
        // The callback's return value is dropped, so any result type is accepted.
        TextButton(onClick = { onTermsClick() }) {
            (if (styled) EulaScreenLambda.DONE_STYLED_BUTTON else EulaScreenLambda.DONE_BUTTON).invoke(this)
        }
    }
}
