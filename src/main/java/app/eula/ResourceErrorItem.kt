/*
 * Composable content that holds an optional text and receives its scope, composer and changed
 * flags as untyped arguments, casting them before use. Both kinds either skip the group or emit
 * one Text. Kind 0 shows a fixed error message when the text is null and colors it with the
 * theme's onSurface color.
 */
package app.eula

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * Kind 0 casts the first argument to LazyItemScope; any other kind casts it to RowScope.
 */
class ResourceErrorItem(private val text: String?, private val kind: Int) :
    (Any?, Any?, Any?) -> Unit {
    override fun invoke(a: Any?, b: Any?, c: Any?) {
        when (kind) {
            0 -> {
                val itemScope = a as LazyItemScope
                val composer = b as Composer
                // The changed flags arrive boxed, so they are cast through Number before the bit
                // test.
                val changed = (c as Number).toInt()
                // Skip when the composer reports that nothing changed.
                if ((changed and 81) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (@Composable { Text(
                        text
                            ?: "error fetching resource",
                        color = MaterialTheme.colors.onSurface
                    ) } as (Composer, Int) -> Unit).invoke(
                        composer, 0
                    )
                }
            }

            else -> {
                // Unlike kind 0, this branch has no fallback: a null text makes the cast to String
                // throw.
                val buttonScope = a as RowScope
                val composer = b as Composer
                val changed = (c as Number).toInt()
                if ((changed and 81) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (@Composable { Text(
                        text as String
                    ) } as (Composer, Int) -> Unit).invoke(
                        composer, 0
                    )
                }
            }
        }
    }

}
