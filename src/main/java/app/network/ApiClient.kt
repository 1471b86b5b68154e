package app.network

import kotlinx.coroutines.flow.FlowCollector

/** Runs one of the app's requests and hands its answer to a collector. */
object ApiClient {
    suspend fun <T> execute(request: suspend () -> T, collector: FlowCollector<T>) {
        collector.emit(request())
    }
}
