/*
 * Sends Amplify Analytics events when AppConfig reports analytics enabled, building each event
 * from a name and optional string properties. Both builder methods funnel into recordEvent, which
 * records and then immediately flushes. Any exception is reported to CrashLogger rather than
 * thrown.
 */
package app.eula2

import app.util2.CrashLogger
import config.AppConfig
import com.amplifyframework.analytics.AnalyticsEvent
import com.amplifyframework.core.Amplify

object EventTracker {

    val eventMap = linkedMapOf<String, String>()
    val propertyMap = linkedMapOf<String, String>()

    internal fun recordEvent(event: AnalyticsEvent) {
        if (!AppConfig.isEnabled()) {
            // Analytics is disabled, so the event is not sent.
            event.name
            event.toString()
        } else {
            try {
                Amplify.Analytics.recordEvent(event)
                // Flushing right after recording submits the event now rather than leaving it
                // queued.
                Amplify.Analytics.flushEvents()
            } catch (e: Exception) {
                e.printStackTrace()
                // The reporter is nullable, so when it is unset the exception is only printed.
                CrashLogger.reporter?.report(e,"pin point error")
            }
        }
    }

    internal fun recordNamedEvent(eventName: String) {
        val event = AnalyticsEvent.builder().name(eventName).build()
        recordEvent(event)
    }

    internal fun recordEventWithProperties(eventName: String, properties: Map<String, String>) {
        val builder = AnalyticsEvent.builder().name(eventName)
        // Properties are added in the map's iteration order, one per key.
        properties.forEach { (key, value) ->
            builder.addProperty(key, value)
        }
        val event = builder.build()
        recordEvent(event)
    }
}
