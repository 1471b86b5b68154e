/*
 * Renders DetailRow with stored title and subtitle texts, their styles, a modifier, an enabled
 * state and a click handler. The changed word received is ignored, and the child's flag word is
 * built from flags alone.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import app.util2.DetailRow

class TitleRowRenderer(
    private val title: String,
    private val subtitle: String,
    private val titleStyle: TextStyle,
    private val subtitleStyle: TextStyle,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val onClick: () -> Unit,
    private val flags: Int,
    private val flags2: Int
) : Function2<Composer, Int, Unit> {
    /**
     * For example, flags 0x30 gives the child updateChangedFlags(0x31).
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Only the first flag word gets bit 1.
        val newFlags = updateChangedFlags(flags or 1)
        (@Composable { DetailRow(
            title,
            subtitle,
            titleStyle,
            subtitleStyle,
            modifier,
            enabled,
            onClick) } as (Composer, Int) -> Unit).invoke(
            composer,
            newFlags
        )
    }
}
