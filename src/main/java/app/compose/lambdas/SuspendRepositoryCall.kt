/*
 * Runs hide on the stored ModalBottomSheetState as a suspend lambda that takes a scope and a
 * continuation and finishes with Unit. invoke builds a fresh copy through create and starts it.
 * invokeSuspend then moves through the two values of state, starting hide in state 0 and finishing
 * when resumed in state 1.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.compose.lambdas

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

class SuspendRepositoryCall(
    val repository: androidx.compose.material.ModalBottomSheetState,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion),
    Function2<Any?, Any?, Any?> {

    /**
     * 0 before the first run, and 1 once repository.hide has been called.
     */
    var state: Int = 0

    /**
     * value is ignored; each copy starts with state 0 over the same repository.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(
        value: Any?,
        completion: Continuation<*>,
    ): Continuation<Unit> =
        SuspendRepositoryCall(repository, completion as Continuation<Any?>) as Continuation<Unit>

    /**
     * p1 must be a CoroutineScope, though create ignores it. Each invoke runs on a fresh instance.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1 as kotlinx.coroutines.CoroutineScope, p2 as Continuation<*>) as SuspendRepositoryCall).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val n = this.state
        if (n != 0) {
            if (n != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // Rethrows any failure that hide resumed with.
            result.getOrThrow()
        } else {
            result.getOrThrow()
            // state is set before hide starts, so a resume after suspension lands in the state 1
            // branch.
            this.state = 1
            // If hide suspends, COROUTINE_SUSPENDED goes up and invokeSuspend runs again on
            // resume; otherwise the method returns Unit at once.
            if (repository::hide.startCoroutineUninterceptedOrReturn(this) === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
