/*
 * Renders FullScreenLoading with a stored modifier, a colour rebuilt from its packed Long value,
 * and flags passed as a plain argument. The child's flag word comes from flags2 with the lowest
 * bit set. The changed word received is ignored.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.util2.FullScreenLoading
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class IconRenderer(
    private val modifier: Modifier,
    private val color: Long,
    private val flags: Int,
    private val flags2: Int,
    private val flags3: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        val newFlags = updateChangedFlags(flags2 or 1)
        (@Composable { FullScreenLoading(modifier, Color(color.toULong()), flags) } as (Composer, Int) -> Unit).invoke(composer, newFlags)
    }
}
