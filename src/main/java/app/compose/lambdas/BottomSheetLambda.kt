@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.compose.lambdas.BankLinkViewModel
import app.ui.components.ModalType
import app.util2.PinSetupScreens

/**
 * Composable lambda for the PIN prompts using [BankLinkViewModel] and [ModalType].
 */
class BottomSheetLambda(
    private val navArgs: BankLinkViewModel,
    private val modifierState: ModalType,
    private val flags: Int,
    private val variant: Int,
) : (Composer, Int) -> Unit {
    /**
     * Only variant 0 honors changed and can skip; the other variants always recompose with the
     * captured flags and bit 0 forced.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (variant) {
            0 -> {
                // Skip when nothing changed since the last composition.
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Keeps only the second-slot bits (0x70) of flags and sets 8 in the first
                    // slot; e.g. flags 0x35 gives 0x38.
                    PinSetupScreens.PinCreatePrompt(navArgs, modifierState, composer, (flags and 0x70) or 8)
                }
            }
            1 -> PinSetupScreens.PinEntrySection(navArgs, modifierState, composer, updateChangedFlags(flags or 1))
            else -> PinSetupScreens.PinCreatePrompt(navArgs, modifierState, composer, updateChangedFlags(flags or 1))
        }
    }
}
