package app.signin

import okhttp3.Request as K_2
import okhttp3.EventListener as t_2
import okhttp3.Call as o_2

import app.network.CallStateHolder

/**
 * Both overrides only set flags on the shared holder; this listener never resets them to false.
 */
class CallStateListener(
    private val state: CallStateHolder
) : t_2() {

    override fun responseBodyEnd(
        call: o_2,
        count: Long
    ) {
        call.request().url
        state.byteCountReceived = true
    }

    override fun requestHeadersEnd(
        call: o_2,
        request: K_2
    ) {
        call.request().url
        state.requestReceived = true
    }
}
