package app.permission

import app.ui.components.J0_2

/**
 * Has a single suspension point: it calls scaffoldState.e once for each launch.
 */
class ScanCollectorCoroutine(
    val scaffoldState: J0_2,
    continuation: V8.d_2?
) : X8.j(2, continuation), e9.e_2 {

    var label = 0

    override fun create(value: Any?, continuation: V8.d_2): V8.d_2 {
        return ScanCollectorCoroutine(scaffoldState, continuation)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as p9.y_2, p2 as V8.d_2) as ScanCollectorCoroutine)
            .invokeSuspend(R8.y_2.a)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = W8.a_2.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                e6.s_2.c(result)
                // label is set before the call, so a resume after suspension enters branch 1 and
                // then finishes.
                label = 1
                if (scaffoldState.e(this) === suspended) return suspended
            }
            1 -> e6.s_2.c(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return R8.y_2.a
    }
}
