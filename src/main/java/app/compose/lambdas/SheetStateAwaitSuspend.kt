// SuspendLambda is internal to the Kotlin standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.compose.lambdas

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** Awaits a suspending call on the bottom sheet state. */
class SheetStateAwaitSuspend(
    private val sheetState: androidx.compose.material.ModalBottomSheetState,
    completion: kotlin.coroutines.Continuation<Any?>?
) : kotlin.coroutines.jvm.internal.SuspendLambda(2, completion),
    Function2<CoroutineScope, kotlin.coroutines.Continuation<Unit>, Any?> {
    /**
     * label is 0 on the first run and 1 after show has been called. Any other value means resume came
     * before invoke.
     */
    private var label: Int = 0
    override fun create(value: Any?, completion: kotlin.coroutines.Continuation<*>): kotlin.coroutines.Continuation<Unit> =
        SheetStateAwaitSuspend(sheetState, completion as kotlin.coroutines.Continuation<Any?>)
    override fun invoke(p1: CoroutineScope, p2: kotlin.coroutines.Continuation<Unit>): Any? =
        (create(p1, p2) as SheetStateAwaitSuspend).invokeSuspend(Result.success(Unit))
    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutine_suspended = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
        when (this.label) {
            0 -> {
                result.getOrThrow()
                this.label = 1
                // label is set before calling show, so if show suspends, the resumed call lands on label
                // 1 and only rethrows a failure from show.
                if (sheetState::show.startCoroutineUninterceptedOrReturn(this) === coroutine_suspended) return coroutine_suspended
            }
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
