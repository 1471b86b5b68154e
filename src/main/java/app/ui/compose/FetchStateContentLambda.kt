/*
 * Renders the notification content for a view model in one of two modes, chosen by kind. Kind 0
 * calls renderFetchState directly. Any other kind shows an error message when the fetch failed;
 * otherwise it fades the order sections in or out depending on whether the fetch succeeded.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.ui.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.updateChangedFlags
import app.util2.ErrorMessage

class FetchStateContentLambda(private val viewModel: NotificationsViewModel, private val index: Int, private val kind: Int) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        if (kind == 0) {
            val flags = updateChangedFlags(index or 1)
            renderFetchState(viewModel, composer, flags)
        } else {
            if ((changed and 11) != 2 || !composer.skipping) {
                // The group is closed on both paths. On failure it closes after the error message,
                // so the message is inside the group; otherwise it closes before the animation, so
                // AnimatedVisibility sits outside it. Each path must end the group exactly once.
                composer.startReplaceableGroup(1375192883)
                val state = viewModel.fetchStatus
                if (state.value == FetchState.FETCH_FAILED) {
                    (@Composable { ErrorMessage(ErrorText.DEFAULT) } as (Composer, Int) -> Unit).invoke(composer, 6)
                    composer.endReplaceableGroup()
                } else {
                    composer.endReplaceableGroup()
                    (@Composable { AnimatedVisibility(
                        state.value == FetchState.SUCCESS,
                        enter =
                        fadeIn(),
                        exit = fadeOut(),
                        content =
                        { composableLambda(composer, 1859005384, true, OrderSectionsLambda(viewModel, index, 1)).invoke(this, currentComposer, 0) }
                    ) } as (Composer, Int) -> Unit).invoke(
                        composer,
                        196992
                    )
                }
            } else {
                composer.skipToGroupEnd()
            }
        }
    }
}
