/*
 * Draws the text OK in the app font inside a RowScope, such as a button's content. The companion
 * holds one shared instance.
 */
package app.payment

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope
import theme.AppFonts as PinColors

class OkButtonComposable {
    @Composable
    operator fun RowScope.invoke() {
        Text(text = "OK", fontFamily = PinColors.fontFamily)
    }

    companion object {
        val instance = OkButtonComposable()
    }
}
