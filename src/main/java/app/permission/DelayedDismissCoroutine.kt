/*
 * Hides the software keyboard twice from a coroutine, about 100 ms after start and again 500 ms
 * later, as a hand-written SuspendLambda state machine. invoke builds a fresh instance through
 * create and runs invokeSuspend, whose label records where to resume. Label 0 runs the first
 * delay, label 1 resumes after it into the first hide and the second delay, and label 2 resumes
 * into the final hide. With a null controller each hide does nothing, but the delays still run.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package app.permission

import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.delay
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.throwOnFailure

class DelayedDismissCoroutine(
    val componentView: SoftwareKeyboardController?,
    continuation: kotlin.coroutines.Continuation<Any?>?
) : kotlin.coroutines.jvm.internal.SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    /**
     * Resume point of the state machine; it is set before each delay so that the resumption enters
     * the right branch.
     */
    var label = 0

    override fun create(value: Any?, continuation: kotlin.coroutines.Continuation<*>): kotlin.coroutines.Continuation<Unit> {
        return DelayedDismissCoroutine(componentView, continuation as kotlin.coroutines.Continuation<Any?>)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as kotlinx.coroutines.CoroutineScope, p2 as kotlin.coroutines.Continuation<*>) as DelayedDismissCoroutine)
            .invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
        val view = componentView
        when (label) {
            0 -> {
                result.throwOnFailure()
                label = 1
                if (suspend { delay(100L) }.startCoroutineUninterceptedOrReturn(this) === suspended) return suspended
            }
            1 -> result.throwOnFailure()
            2 -> {
                result.throwOnFailure()
                view?.hide()
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Repeats the call after a longer pause
        view?.hide()
        label = 2
        if (suspend { delay(500L) }.startCoroutineUninterceptedOrReturn(this) === suspended) return suspended
        view?.hide()
        return Unit
    }
}
