/*
 * Content block for an animated visibility scope that wraps an AnimatedLabel in a composable
 * lambda and hands it to showBoxedContent, with the target flag as its visibility.
 */
package app.payment

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.TextUnit
import app.util2.showBoxedContent
import app.util2.t5

class AnimatedVisibilityContent(
    val target: Boolean,
    val modifier: Modifier,
    val text: String,
    val fontSize: TextUnit,
    val progress: State<Float>,
  ) :
    (AnimatedVisibilityScope, Composer?, Int) -> Unit {
    override fun invoke(
      scope: AnimatedVisibilityScope,
      composer: Composer?,
      flags: Int
    ) {
      // The scope and the incoming flags are not used here. A fixed flag value of 0b110000 is
      // passed instead.
      showBoxedContent(
        visible = target,
        content = t5.c(
          composer,
          -1026393518,
          AnimatedLabel(modifier, text, fontSize, progress)
        ),
        composer = composer,
        flags = 0b110000
      )

    }
  }
