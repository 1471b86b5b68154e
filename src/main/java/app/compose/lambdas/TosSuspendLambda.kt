/*
 * Suspends until the captured bottom sheet finishes hiding and ignores the coroutine scope.
 */
package app.compose.lambdas

class TosSuspendLambda(
    val source: androidx.compose.material.ModalBottomSheetState
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        source.hide()
    }
}
