/*
 * Suspends until the given modal bottom sheet has been hidden.
 */
package app.discover.featured

suspend fun SuspendEffect(location: androidx.compose.material.ModalBottomSheetState) {
    location.hide()
}
