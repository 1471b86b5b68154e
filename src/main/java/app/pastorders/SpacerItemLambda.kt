/*
 * A lazy-list item body that draws a Divider whose height is the spacing token plus 50 dp, and
 * skips drawing when the composer reports it may skip.
 */
package app.pastorders

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components.Divider
import app.util2.DimensionTokens

object SpacerItemLambda :
    Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(
        lazyItemScope: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        // nothing changed and the composer may skip this group
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Drawing happens whenever the masked flags differ from 16 or the composer is not
            // skipping.
            Divider(
                composer,
                Modifier.height(
                    DimensionTokens.spacing + 50.dp,
                ),
            )
        }
    }
}
