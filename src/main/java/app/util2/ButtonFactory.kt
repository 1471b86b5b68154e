package app.util2

import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Compose's composableLambdaInstance(key, tracked, block), as R8 merged it here, with the
 * arguments in the order its callers pass them: key, the compiled lambda, tracked. The result is
 * a ComposableLambda, which is every composable function type at once; T is the one the caller's
 * parameter asks for (a lazy item's content, a slot).
 */
object ButtonFactory {
    @Suppress("UNCHECKED_CAST")
    fun <T> composableLambda(key: Int, block: Any, tracked: Boolean): T =
        composableLambdaInstance(key, tracked, block) as T

    fun <T> lambda(key: Int, block: Any, tracked: Boolean): T = composableLambda(key, block, tracked)
}
