/*
 * Builds and copies HTTP response objects, and renders a response as text. The text is a status
 * line, one line per header, a blank line and, optionally, the body. When the body is a one-shot
 * stream or channel, its bytes are read once. The returned response then carries a byte copy of
 * the body, so it can be used again afterwards.
 */
package app.util2

import app.http.content.ByteBody
import app.http2.DefaultHttpResponse
import app.io.DataBuffer
import app.io.write
import app.io.writeUtf8
import app.network.error.ChannelBody
import app.network.error.EmptyBody
import app.network.error.Headers
import app.network.error.ResponseBody
import app.network.error.StatusCode
import app.network.error.StreamBody
import app.network.error.TextBody
import app.proto.ProtoReader
import app.search.StringSearch

fun createEntry(
    id: String,
    attributes: ProtoReader
): StringSearch {
    return StringSearch(id, attributes)
}

fun createResponse(
    status: StatusCode,
    headers: Headers,
    body: ResponseBody
): DefaultHttpResponse {
    return DefaultHttpResponse(
        status = status,
        headers = headers,
        body = body
    )
}

/**
 * Each parameter defaults to the current value, so callers override only the fields that change;
 * the copy is built through createResponse.
 */
fun DefaultHttpResponse.copyResponse(
    status: StatusCode = this.status,
    headers: Headers = this.headers,
    body: ResponseBody = this.body
): DefaultHttpResponse {
    return createResponse(
        status = status,
        headers = headers,
        body = body
    )
}

/**
 * Callers should keep the returned response rather than the argument, because a streamed body is
 * consumed here.
 */
suspend fun serializeResponse(
    response: DefaultHttpResponse,
    includeBody: Boolean
): Pair<DefaultHttpResponse, String> {
    val buffer = DataBuffer()
    buffer.writeUtf8("HTTP ${response.status}\r\n")
    response.headers.forEach { key, value ->
        buffer.writeUtf8("$key: $value\r\n")
    }
    // Writes characters 0 to 2 of "\r\n", that is, the whole blank line that ends the header
    // block.
    buffer.writeUtf8("\r\n", 0, 2)
    var reusable = response
    if (includeBody) {
        when (val body = response.body) {
            is TextBody -> {
                buffer.write(body.bytes())
            }
            is StreamBody, is ChannelBody -> {
                // A streamed body can only be read once, so the response gets a byte copy of it
                val bytes = readAll(body)
                // When readAll yields null, no body is written and the response is returned
                // unchanged.
                if (bytes != null) {
                    buffer.write(bytes, 0, bytes.size)
                    reusable = reusable.copyResponse(body = ByteBody(bytes))
                }
            }
            is EmptyBody -> {
            }
        }
    }
    // The whole buffer, body bytes included, is decoded as UTF-8.
    return reusable to buffer.inner.readUtf8()
}
