package app.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.util2.SectionHeader

class IconRenderer(
    private val modifier: Modifier,
    private val color: Long,
    private val flags: Int,
    private val flags2: Int,
    private val flags3: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // flags2, not flags, receives bit 1. flags travels as a plain argument before composer.
        val newFlags = updateChangedFlags(flags2 or 1)
        SectionHeader.Header(modifier, color, flags, composer, newFlags, flags3)
    }
}
