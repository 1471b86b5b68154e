package app.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.util2.DetailRow

class TitleRowRenderer(
    private val title: String,
    private val subtitle: String,
    private val titleStyle: T0.F_2,
    private val subtitleStyle: T0.F_2,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val onClick: () -> Unit,
    private val flags: Int,
    private val flags2: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Only the first flag word gets bit 1. flags2 is passed on exactly as given.
        val newFlags = updateChangedFlags(flags or 1)
        DetailRow.TitleRow(
            title,
            subtitle,
            titleStyle,
            subtitleStyle,
            modifier,
            enabled,
            onClick,
            composer,
            newFlags,
            flags2
        )
    }
}
