/*
 * Pages through FetchService for one request and emits each page to a flow collector. Every round
 * builds a new FetchRequest from the original's scope, filter, fields and options plus the token
 * from the previous result, and the original request is only read.
 */
package app.chat.flow

import app.chat.api.FetchService
import app.chat.model.FetchRequest
import app.chat.model.FetchRequestBuilder
import app.chat.model.FetchResult
import kotlinx.coroutines.flow.FlowCollector

class FetchAndEmitContinuation(
    private val request: FetchRequest,
    private val service: FetchService,
) {
    // Fetches page after page and emits each result until no further page token is returned.
    suspend fun invoke(collector: FlowCollector<FetchResult>) {
        var textRef: String? = this.request.nextToken
        var hasMore = true
        while (hasMore) {
            val builder = FetchRequestBuilder()
            builder.scope = this.request.scope
            builder.nextToken = this.request.nextToken
            builder.filter = this.request.filter
            builder.fields = this.request.fields
            builder.options = this.request.options
            builder.nextToken = textRef
            val currentRequest = FetchRequest(builder)
            val result = service.fetch(currentRequest)
            textRef = result.nextToken
            // A null or empty token ends the loop, but the page that carried it is still emitted
            // below.
            hasMore = !textRef.isNullOrEmpty()
            collector.emit(result)
        }
    }
}
