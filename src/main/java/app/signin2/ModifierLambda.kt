/*
 * Keeps each BackButton argument so the runtime can call it again when its scope is invalidated.
 * The file-level suppression exposes the internal updateChangedFlags used on each call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.signin2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.cards.ui.BackButton
import kotlin.jvm.internal.Lambda

// Restart lambda that recomposes BackButton with its original arguments
class ModifierLambda(
    private val modifier: Modifier,
    private val offsetX: Float,
    private val onBackClick: () -> Unit,
    private val changed: Int,
    private val defaults: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * The captured flags with the lowest bit set are used, not the flags given to invoke.
     */
    override fun invoke(composer: Composer, flags: Int) {
        (@androidx.compose.runtime.Composable { BackButton(
            modifier,
            offsetX,
            onBackClick) } as (Composer, Int) -> Unit).invoke(
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
