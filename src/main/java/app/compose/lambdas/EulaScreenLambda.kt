/*
 * Renders one of three fixed text elements, chosen by an integer variant set at construction.
 * Because the constructor is private, only the three companion instances exist. The privacy
 * variant reads the current EULA state each time it composes.
 */
package app.compose.lambdas

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.eula2.EulaManager
import theme.ColorTokens
import app.core.FontTokens
import digital.purs.androidpurs.aws.EULAData

class EulaScreenLambda private constructor(private val variant: Int) {
    companion object {
        val PRIVACY_POLICY = EulaScreenLambda(0)
        val DONE_BUTTON = EulaScreenLambda(1)
        val DONE_STYLED_BUTTON = EulaScreenLambda(2)
    }

    @Composable
    operator fun invoke(scope: Any) {
        when (variant) {
            0 -> {
                // If eulaState holds null, or its privacy_body is null, the fallback message is
                // shown. A non-null value of another type would throw ClassCastException here.
                val privacyBody = (EulaManager.eulaState.value as EULAData?)?.privacy_body
                    ?: "error fetching privacy policy"
                Text(
                    text = privacyBody,
                    modifier = Modifier.padding(24.dp),
                    color = ColorTokens.bodyText,
                    fontFamily = FontTokens.appFontFamily
                )
            }
            // Variant 1 uses the app font. Variant 2, or any other value, uses the labelLarge
            // style, and the explicit 14sp overrides the style's own size.
            1 -> Text("Done", color = ColorTokens.buttonText, fontFamily = FontTokens.appFontFamily)
            else -> Text("Done", color = ColorTokens.buttonText, fontSize = 14.sp, style = MaterialTheme.typography.labelLarge)
        }
    }
}
