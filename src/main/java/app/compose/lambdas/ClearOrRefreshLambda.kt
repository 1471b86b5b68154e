package app.compose.lambdas

import app.core.SignatureHandler
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Clears the cache or refreshes the signature of a [SignatureHandler].
 */
class ClearOrRefreshLambda(
    private val variant: Int,
    private val stateHolder: SignatureHandler,
) : () -> Unit {
    override fun invoke() {
        when (variant) {
            // Throws if cache is not a SnapshotStateList. Any variant but 0 refreshes instead.
            0 -> (stateHolder.cache as SnapshotStateList<*>).clear()
            else -> stateHolder.refreshSignature()
        }
    }
}
