@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.lambdas

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.cards.ui.CardListComposables
import app.util2.ComposeScreens
import app.util2.SignatureScreenKt

/**
 * Restart lambda that recomposes one of the composables taking [PaddingValues].
 */
class PaddedContentLambda(
    private val paddingValues: PaddingValues,
    private val flags: Int,
    private val variant: Int,
) : (Composer, Int) -> Unit {
    /**
     * Ignores changed and replays the captured flags with bit 0 set, which forces the target to
     * recompose instead of skipping. Any variant other than 0 or 1 renders the card list.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (variant) {
            0 -> SignatureScreenKt.PaddedContent(paddingValues, composer, updateChangedFlags(flags or 1))
            1 -> ComposeScreens.renderPaddedColumn(paddingValues, composer, updateChangedFlags(flags or 1))
            else -> CardListComposables.CardListContent(paddingValues, composer, updateChangedFlags(flags or 1))
        }
    }
}
