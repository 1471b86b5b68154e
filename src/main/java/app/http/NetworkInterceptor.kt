package app.http

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The app's interceptor ([kind] 2 is the one PursApiClient adds) on PursApiClient.httpClient (and every client derived from it). When the system
 * property `purs.backend` holds a base URL such as `http://127.0.0.1:43210`, each request is sent
 * to that scheme, host and port, keeping its path and query; unset, the request goes where the
 * code addressed it. The property is read per request.
 */
class NetworkInterceptor(private val kind: Int) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val backend = System.getProperty(BACKEND_PROPERTY)?.toHttpUrlOrNull()
            ?: return chain.proceed(request)
        val url = request.url.newBuilder()
            .scheme(backend.scheme)
            .host(backend.host)
            .port(backend.port)
            .build()
        return chain.proceed(request.newBuilder().url(url).build())
    }

    companion object {
        const val BACKEND_PROPERTY = "purs.backend"
    }
}
