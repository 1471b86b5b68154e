/*
 * Supplies a lazy-list item that draws a 24 dp high Spacer, with two shared instances held in the
 * companion object. Both case branches skip under the same changedFlags check and otherwise emit
 * the same spacer, so the two instances render identically.
 */
package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Lambda

/**
 * arity is passed straight to Lambda, and the companion passes 3 to match Function3.
 */
class SpacerItemLambda(
    arity: Int,
    public val `$caseIndex`: Int,
) : Lambda<Unit>(arity), Function3<androidx.compose.foundation.lazy.LazyItemScope, Composer, Int, Unit> {
    override fun invoke(itemScope: androidx.compose.foundation.lazy.LazyItemScope, composer: Composer, changedFlags: Int) {
        when (`$caseIndex`) {
            0 -> {
                if ((changedFlags and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (@Composable { Spacer(Modifier.height(24f.dp)) } as (Composer, Int) -> Unit).invoke(composer, 0)
                }
            }

            else -> {
                if ((changedFlags and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (@Composable { Spacer(Modifier.height(24f.dp)) } as (Composer, Int) -> Unit).invoke(composer, 0)
                }
            }
        }
    }

    public companion object {
        @JvmField
        public val ITEM_SPACER: SpacerItemLambda = SpacerItemLambda(3, 0)

        @JvmField
        public val ITEM_SPACER_ALT: SpacerItemLambda = SpacerItemLambda(3, 1)
    }
}
