package app.payment

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import theme.ColorTokens
import app.eula2.PinColors
import app.util2.applyProgress
import app.ui.components.L2

class AnimatedLabel(
    val modifier: Modifier,
    val text: String,
    val fontSize: Long,
    val progress: State<Float>
  ) :
    (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
      // Draws unless the flags show no change (bits 0b1011 equal 0b0010) and the composer allows
      // skipping.
      if ((flags and 0b1011) != 0b0010 || !composer.skipping) {
        // Text with color, font size and font family set, the rest defaulted
        L2.b(
          text,
          applyProgress(modifier, progress.value),
          ColorTokens.textColor,
          fontSize,
          null,
          null,
          PinColors.fontFamily,
          0L,
          null,
          null,
          0L,
          0,
          false,
          0,
          0,
          null,
          null,
          composer,
          1573248,
          0,
          130992
        )
      } else {
        composer.skipToGroupEnd()
      }
    }
  }
