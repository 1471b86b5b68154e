/*
 * Runs one of two PIN composables with the captured view model and focus requester, chosen by
 * variant. Variant 0 can skip, variant 1 shows the first PIN section, and any variant above 1
 * shows the same prompt as 0 but never skips.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.compose.lambdas.BankLinkViewModel
import androidx.compose.ui.focus.FocusRequester
import app.util2.FirstPinSection
import app.util2.PinCreatePrompt

/**
 * Composable lambda for the PIN prompts using [BankLinkViewModel] and [FocusRequester].
 */
class BottomSheetLambda(
    private val navArgs: BankLinkViewModel,
    private val modifierState: FocusRequester,
    private val flags: Int,
    private val variant: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        when (variant) {
            // Among bits 0, 1 and 3 of changed, skipping needs bit 1 alone. For example, 2 can
            // skip while 3 or 10 runs. Otherwise flags keep bits 4 to 6 and gain bit 3, so 0x35
            // becomes 0x38.
            0 -> {
                // Skip when nothing changed since the last composition.
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (@androidx.compose.runtime.Composable { PinCreatePrompt(navArgs, modifierState) } as (Composer, Int) -> Unit).invoke(composer, (flags and 0x70) or 8)
                }
            }
            // Ignores changed and passes the captured flags with bit 0 set.
            1 -> (@androidx.compose.runtime.Composable { FirstPinSection(navArgs, modifierState) } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(flags or 1))
            else -> (@androidx.compose.runtime.Composable { PinCreatePrompt(navArgs, modifierState) } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(flags or 1))
        }
    }
}
