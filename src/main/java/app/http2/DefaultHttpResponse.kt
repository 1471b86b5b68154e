package app.http2

import app.http.HttpResponse
import app.network.error.EntrySetView
import app.network.error.FieldKey
import app.network.error.ResponseBody

/**
 * An HTTP response. You'd use it to check the response status, and / or read the response body.
 */
data class DefaultHttpResponse(val status: FieldKey, val headers: EntrySetView, val body: ResponseBody) :
    HttpResponse {
    
    /**
     * Built once per instance from the status, e.g. "HTTP 404 Not Found".
     */
    private val description = "HTTP ${status.code} ${status.message}"

    /**
     * Returns a human-readable description of this response.
     */
    override fun describe() = description
    
}
