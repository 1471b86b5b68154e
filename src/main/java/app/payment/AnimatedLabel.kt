/*
 * Composable body that draws a text label in the theme's text colour and font. Its modifier is
 * adjusted by applyProgress using the current value of the progress state, which is read again on
 * each recomposition.
 */
package app.payment

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import theme.ColorTokens
import theme.AppFonts as PinColors
import app.util2.applyProgress
import androidx.compose.ui.unit.TextUnit

class AnimatedLabel(
    val modifier: Modifier,
    val text: String,
    val fontSize: TextUnit,
    val progress: State<Float>
  ) :
    (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
      // Changed-flag bits 0b1011 equal to 0b0010 mean no argument changed, so the label is skipped
      // only when the composer also allows skipping.
      if ((flags and 0b1011) != 0b0010 || !composer.skipping) {
        // Text with color, font size and font family set, the rest defaulted
        (@Composable { Text(
          text,
          applyProgress(modifier, progress.value),
          ColorTokens.textColor,
          fontSize,
          fontFamily = PinColors.fontFamily
        ) } as (Composer, Int) -> Unit).invoke(composer, 0)
      } else {
        composer.skipToGroupEnd()
      }
    }
  }
