package app.permission

import androidx.compose.ui.platform.i0_2

/**
 * Calls view.a() after p9.B_2.j(100), again right away, and once more after p9.B_2.j(500). A null
 * view turns every call into nothing.
 */
class DelayedDismissCoroutine(
    val componentView: i0_2?,
    continuation: V8.d_2?
) : X8.j(2, continuation), e9.e_2 {

    var label = 0

    override fun create(value: Any?, continuation: V8.d_2): V8.d_2 {
        return DelayedDismissCoroutine(componentView, continuation)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as p9.y_2, p2 as V8.d_2) as DelayedDismissCoroutine)
            .invokeSuspend(R8.y_2.a)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = W8.a_2.COROUTINE_SUSPENDED
        val view = componentView
        when (label) {
            0 -> {
                e6.s_2.c(result)
                // label is advanced before each wait, so a resume continues after the matching
                // wait. Branch 2 is the resume after the 500 wait.
                label = 1
                if (p9.B_2.j(100L, this) === suspended) return suspended
            }
            1 -> e6.s_2.c(result)
            2 -> {
                e6.s_2.c(result)
                view?.a()
                return R8.y_2.a
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Repeats the call after a longer pause
        view?.a()
        label = 2
        if (p9.B_2.j(500L, this) === suspended) return suspended
        view?.a()
        return R8.y_2.a
    }
}
