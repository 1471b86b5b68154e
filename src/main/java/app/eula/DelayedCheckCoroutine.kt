package app.eula

import androidx.compose.material.ModalBottomSheetState as J0_2

/**
 * Nothing here delays; the only step is the repository's c() call.
 */
suspend fun delayedCheck(repository: J0_2) {
    repository.hide()
}
