package app.checkout

import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import digital.purs.androidpurs.screens.store.ModifierObjects
import kotlinx.coroutines.CoroutineScope

/**
 * Dismisses any visible snackbar first so this notice shows at once instead of queueing behind it.
 * The call suspends until this snackbar goes away.
 */
suspend fun SnackbarHostState.modifierUpdateNoticeCoroutine(modifierObjects: ModifierObjects) {
    // Dismiss the snackbar currently shown, if any
    currentSnackbarData?.dismiss()

    // Custom message with placeholders
    val message = "Please update your ${modifierObjects.name}. It requires ${modifierObjects.min} to ${modifierObjects.max} selection."

    // Show snackbar
    showSnackbar(
        message = message,
        actionLabel = "Dismiss",
        duration = SnackbarDuration.Short,
    )
}

/** CheckoutViewModel.addItemToCart launches this for the first modifier group that is not valid. */
class ModifierUpdateNoticeCoroutine(
    private val snackbarHostState: SnackbarHostState,
    private val group: ModifierObjects,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        snackbarHostState.modifierUpdateNoticeCoroutine(group)
    }
}
