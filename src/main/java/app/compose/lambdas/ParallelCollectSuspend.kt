// SuspendLambda is internal to the Kotlin standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.compose.lambdas

import androidx.compose.runtime.MutableState
import app.signin.PursApiClient
import kotlinx.coroutines.CoroutineScope

/** Calls PursApiClient.fetchEula with callbacks for the error flag and the legal items. */
class ParallelCollectSuspend(
    private val hasErrorState: MutableState<Boolean>,
    private val legalItemsState: MutableState<String?>,
    completion: kotlin.coroutines.Continuation<Any?>?
) : kotlin.coroutines.jvm.internal.SuspendLambda(2, completion),
    Function2<CoroutineScope, kotlin.coroutines.Continuation<Unit>, Any?> {
    /**
     * label is 0 on the first run and 1 after fetchEula has been called. Any other value means
     * resume came before invoke.
     */
    private var label: Int = 0
    override fun create(value: Any?, completion: kotlin.coroutines.Continuation<*>): kotlin.coroutines.Continuation<Unit> =
        ParallelCollectSuspend(hasErrorState, legalItemsState, completion as kotlin.coroutines.Continuation<Any?>)
    override fun invoke(p1: CoroutineScope, p2: kotlin.coroutines.Continuation<Unit>): Any? =
        (create(p1, p2) as ParallelCollectSuspend).invokeSuspend(Result.success(Unit))
    /**
     * Calls fetchEula once, passing a callback that sets the error flag and one that handles the
     * JSON body with both states. Results reach the states only through those callbacks.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutine_suspended = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
        when (this.label) {
            0 -> {
                result.getOrThrow()
                PursApiClient.fetchEula(
                    FlagStateLambda(hasErrorState as MutableState<Any?>, 1) as () -> Unit,
                    TosBodyCallback(legalItemsState, hasErrorState, 1) as (org.json.JSONObject) -> Unit
                )
                this.label = 1
                // Unit is never COROUTINE_SUSPENDED, so this never returns early, and the body
                // finishes in a single call.
                if (Unit === coroutine_suspended) return coroutine_suspended
            }
            // A resumed run only rethrows a failure, then returns Unit.
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
