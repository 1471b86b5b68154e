/*
 * An OkHttp event listener that sets two flags in a shared CallStateHolder: one once a call's
 * request headers are written, one once its response body has been fully read.
 */
package app.signin

import okhttp3.Request
import okhttp3.EventListener
import okhttp3.Call

import app.network.CallStateHolder

class CallStateListener(
    private val state: CallStateHolder
) : EventListener() {

    /**
     * The byte count is not used; only the flag is set.
     */
    override fun responseBodyEnd(
        call: Call,
        count: Long
    ) {
        call.request().url
        state.byteCountReceived = true
    }

    override fun requestHeadersEnd(
        call: Call,
        request: Request
    ) {
        call.request().url
        state.requestReceived = true
    }
}
