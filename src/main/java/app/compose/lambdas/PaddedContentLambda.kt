/*
 * Recomposes one of three composables that take only padding values, picked by variant. Each one
 * receives the captured flags with bit 0 set through updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.lambdas

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.cards.ui.CardListComposables
import androidx.compose.runtime.Composable
import app.util2.SignatureContent
import app.util2.renderPaddedColumn

/**
 * Restart lambda that recomposes one of the composables taking [PaddingValues].
 */
class PaddedContentLambda(
    private val paddingValues: PaddingValues,
    private val flags: Int,
    private val variant: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // changed is ignored. Variant 0 draws the signature content, 1 the padded column, and any
        // other value the card list.
        when (variant) {
            0 -> (@Composable { SignatureContent(paddingValues) } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(flags or 1))
            1 -> (@Composable { renderPaddedColumn(paddingValues) } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(flags or 1))
            else -> (@Composable { CardListComposables.CardListContent(paddingValues) } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(flags or 1))
        }
    }
}
