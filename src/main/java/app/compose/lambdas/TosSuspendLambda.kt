package app.compose.lambdas

/**
 * Suspend wrapper that calls c() on the captured source; the scope argument is not used.
 */
class TosSuspendLambda(
    val source: app.ui.components.J0_2
) : suspend (p9.y_2) -> Unit {

    override suspend fun invoke(scope: p9.y_2) {
        source.c()
    }
}
