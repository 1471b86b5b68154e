package app.network

import okhttp3.Call
import okhttp3.EventListener
import java.net.InetSocketAddress
import java.net.Proxy

/**
 * Records how far one call got: whether a connection was started and whether the request was
 * sent, so a failed order post can be told apart as no internet, lost mid-flight or a server error.
 */
class ConnectivityEventListener : EventListener() {
    @Volatile
    var connectStarted: Boolean = false
        private set

    @Volatile
    var requestSent: Boolean = false
        private set

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        connectStarted = true
    }

    override fun requestHeadersEnd(call: Call, request: okhttp3.Request) {
        requestSent = true
    }
}
