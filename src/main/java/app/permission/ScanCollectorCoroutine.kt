/*
 * Shows a modal bottom sheet from a coroutine. invoke builds a fresh instance through create and
 * runs invokeSuspend, which calls ModalBottomSheetState.show once. Label 0 starts show and moves
 * to 1. If show suspends, the resumption enters label 1, which rethrows any failure of show, such
 * as cancellation, before returning Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package app.permission

import androidx.compose.material.ModalBottomSheetState
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.throwOnFailure

class ScanCollectorCoroutine(
    val scaffoldState: ModalBottomSheetState,
    continuation: kotlin.coroutines.Continuation<Any?>?
) : kotlin.coroutines.jvm.internal.SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    /**
     * 0 before show starts and 1 while waiting for it; any other value makes invokeSuspend throw
     * IllegalStateException.
     */
    var label = 0

    override fun create(value: Any?, continuation: kotlin.coroutines.Continuation<*>): kotlin.coroutines.Continuation<Unit> {
        return ScanCollectorCoroutine(scaffoldState, continuation as kotlin.coroutines.Continuation<Any?>)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as kotlinx.coroutines.CoroutineScope, p2 as kotlin.coroutines.Continuation<*>) as ScanCollectorCoroutine)
            .invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.throwOnFailure()
                label = 1
                if (scaffoldState::show.startCoroutineUninterceptedOrReturn(this) === suspended) return suspended
            }
            1 -> result.throwOnFailure()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
