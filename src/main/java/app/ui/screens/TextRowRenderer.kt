/*
 * Renders ExplanationBottomSheet with a stored enabled flag, text and click handler. The stored
 * flags, with the lowest bit set, go through updateChangedFlags. Both variant branches make the
 * same call, so variant does not change the output, and the changed word received is not read.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import components.ExplanationBottomSheet

class TextRowRenderer(
    private val enabled: Boolean,
    private val text: String,
    private val onClick: () -> Unit,
    private val flags: Int,
    private val variant: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        when (variant) {
            0 -> {
                val newFlags = updateChangedFlags(flags or 1)
                (@Composable { ExplanationBottomSheet(enabled, text, onClick) } as (Composer, Int) -> Unit).invoke(composer, newFlags)
            }
            else -> {
                val newFlags = updateChangedFlags(flags or 1)
                (@Composable { ExplanationBottomSheet(enabled, text, onClick) } as (Composer, Int) -> Unit).invoke(composer, newFlags)
            }
        }
    }
}
