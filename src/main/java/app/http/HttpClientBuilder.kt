/*
 * Holds the settings for an HTTP client as internal mutable fields, each starting from a default,
 * so code in the same module reads or overwrites them directly. Interceptors are the one setting
 * gathered through a method, which appends them in call order.
 */
package app.http

import A.E_2
import G9.C_2
import G9.H_2
import G9.b_2
import G9.g_2
import G9.k_2
import G9.p_2
import G9.q_2
import G9.s_2
import java.net.ProxySelector
import javax.net.SocketFactory
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

/** Settings collected for building an HTTP client. */
class HttpClientBuilder() {
    internal var dispatcher: p_2 = p_2()
    internal var connectionPool: G7.c_2? = null
    /**
     * Kept in the order addInterceptor is called; a plain list also keeps duplicates, so one
     * instance added twice appears twice.
     */
    internal val interceptors = mutableListOf<C_2>()
    /**
     * No method in this class adds to this list; it changes only through direct access to the
     * field.
     */
    internal val networkInterceptors = mutableListOf<C_2>()
    internal var eventListenerFactory: s_2 = E_2(7)
    internal var retryOnConnectionFailure = true
    internal var authenticator: k_2 = b_2.z
    internal var followRedirects = true
    internal var followSslRedirects = true
    internal var cookieJar: q_2 = q_2.A
    internal var cache: K9.d_2? = null
    internal var dns: U9.c_2 = U9.c_2.a
    internal var proxySelector: ProxySelector? = null
    internal var proxyAuthenticator: k_2 = k_2.b
    /**
     * Copied from authenticator once, at construction. Reassigning authenticator later leaves this
     * field unchanged, and it has to stay declared below authenticator to read its default.
     */
    internal var fallbackAuthenticator: b_2 = authenticator
    internal var socketFactory: SocketFactory = SocketFactory.getDefault()
    internal var sslSocketFactory: SSLSocketFactory? = null
    internal var trustManager: X509TrustManager? = null
    internal var connectionSpecs: List<Any?> = H_2.D
    internal var protocols: List<Any?> = H_2.E
    internal var hostnameVerifier: app.cards.ui.M2_2? = null
    internal var certificatePinner: g_2 = g_2.c
    internal var connectTimeout: Int = 10000
    internal var readTimeout: Int = 10000
    internal var writeTimeout: Int = 10000
    internal var pingInterval: Int = 60000
    internal var minWebSocketMessageToCompress: Long = 1024L
    internal var routeDatabase: w2.f_2? = null
    internal var fastFallback: Boolean = true


    /**
     * Appends only; this class has no method that removes or reorders interceptors.
     */
    fun addInterceptor(interceptor: C_2){
       interceptors.add(interceptor)
    }
}
