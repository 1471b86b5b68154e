package app.signin

import G9.K_2
import G9.t_2
import L9.o_2

import app.network.CallStateHolder

/**
 * Both overrides only set flags on the shared holder; this listener never resets them to false.
 */
class CallStateListener(
    private val state: CallStateHolder
) : t_2() {

    override fun p(
        call: o_2,
        count: Long
    ) {
        call.b.a
        state.byteCountReceived = true
    }

    override fun s(
        call: o_2,
        request: K_2
    ) {
        call.b.a
        state.requestReceived = true
    }
}
