/*
 * A lazy-list item that draws a 12 dp divider as a vertical gap, unless recomposition can be
 * skipped.
 */
package app.discover.featured

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.height
import androidx.compose.ui.unit.dp
import app.ui.components.Divider
import kotlin.jvm.internal.Lambda

object FeaturedSpacerItem : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val item = p1 as LazyItemScope
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 0x51) == 16 && composer.skipping) {
            // With changed set to 16, masking by 0x51 gives 16, so a skipping composer jumps
            // ahead. With 17, the masked result is 17 and the divider is drawn.
            composer.skipToGroupEnd()
        } else {
            Divider(composer, Modifier.height(12.dp))
        }
        return Unit
    }
}
