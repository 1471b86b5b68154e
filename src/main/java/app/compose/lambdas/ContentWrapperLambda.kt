@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import app.util2.PinTextBox

/**
 * Restart lambda for a content wrapper composable.
 * Dispatches between pin text box and measured layout based on variant.
 */
class ContentWrapperLambda(
    private val state: Modifier,
    private val content: (Composer, Int) -> Unit,
    private val flags: Int,
    private val defaultFlags: Int,
    private val variant: Int,
) : (Composer, Int) -> Unit {
    /**
     * Both targets get the same arguments; defaultFlags passes through unchanged while the
     * captured flags get bit 0 forced. Any variant but 0 uses SubcomposeLayout.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (variant) {
            0 -> (@Composable { PinTextBox(state, content as @Composable () -> Unit) } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(flags or 1))
            else -> (@Composable { SubcomposeLayout(state, content as SubcomposeMeasureScope.(Constraints) -> MeasureResult) } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(flags or 1))
        }
    }
}
