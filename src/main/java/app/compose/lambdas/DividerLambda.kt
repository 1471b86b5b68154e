package app.compose.lambdas

import androidx.compose.runtime.Composer
import app.util2.*

/** Recompose callback for the composables that take a single flag; [tag] selects which. */
class DividerLambda(
    private val changedFlags: Int,
    private val tag: Int,
    private val enabled: Boolean
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        val updateChangedFlags = ComposerUtils.updateChangedFlags(changedFlags or 1)
        // Tags 0 and 1 both draw TrashIcon, and tags 3 and 4 both draw phoneNumberRow. Tag 5 and
        // above, or a negative tag, draws ShowProgressIndicator. enabled always goes last.
        when (tag) {
            0, 1 -> {
                TrashIcon(updateChangedFlags, composer, enabled)
            }
            2 -> {
                PinMismatchMessage(updateChangedFlags, composer, enabled)
            }
            3, 4 -> {
                phoneNumberRow(updateChangedFlags, composer, enabled)
            }
            else -> {
                ShowProgressIndicator(updateChangedFlags, composer, enabled)
            }
        }
    }
}
