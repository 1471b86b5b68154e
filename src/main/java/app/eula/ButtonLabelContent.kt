/*
 * Supplies row-scoped label content: the kind passed to the constructor picks the fixed label
 * text, and the companion object holds one shared instance per label. Each call either skips the
 * group or emits one Text with that label.
 */
package app.eula

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * Kind 0 gives the accept label and any other value gives the cancel label, so only 0 and 1 are
 * used by the companion instances.
 */
class ButtonLabelContent(private val kind: Int) : (RowScope, Composer, Int) -> Unit {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // Skip when the composer reports that nothing changed.
                if ((changed and 81) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (@Composable { Text(
                        "I understand and wish to continue"
                    ) } as (Composer, Int) -> Unit).invoke(
                        composer, 0
                    )
                }
            }

            else -> {
                // This is the same skip test as kind 0; only the emitted text differs.
                if ((changed and 81) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (@Composable { Text(
                        "Cancel"
                    ) } as (Composer, Int) -> Unit).invoke(
                        composer, 0
                    )
                }
            }
        }
    }

    companion object {
        /**
         * The instances capture nothing but kind, so one pair can be shared across every
         * composition.
         */
        val accept = ButtonLabelContent(0)
        val cancel = ButtonLabelContent(1)
    }
}
