/*
 * Wraps LinkingScreens rendering as a composable function value. invoke draws the header text when
 * role is 0 and the text items for any other role, both for the captured data. The incoming
 * changed flags are ignored. Instead, the captured force value with bit 0 set is passed through
 * updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import digital.purs.androidpurs.screens.plaidLinking.LeavingPlaidData
import app.util2.LinkingScreens

/** Recomposes one of the Plaid linking texts for the given data; role selects which one. */
class PlaidLinkingComposable(
    private val content: LeavingPlaidData,
    private val force: Int,
    private val role: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        when (role) {
            0 -> LinkingScreens.renderHeaderText(
                linkingData = content,
                composer = composer,
                changed = updateChangedFlags(force or 1)
            )
            else -> LinkingScreens.renderTextItems(
                linkingData = content,
                composer = composer,
                changed = updateChangedFlags(force or 1)
            )
        }
    }
}
