/*
 * Runs e6.x_2.b on the given scope with a new PointerScopeLambda for host.
 */
package R

class CollectingSuspendLambda(
    val host: SignUpState,
) : suspend (H0.N_2) -> Unit {

    override suspend fun invoke(scope: H0.N_2) {
        e6.x_2.b(scope, PointerScopeLambda(host, null))
    }
}
