// Stand-in for Amplify's Analytics category: keeps the recorded events in memory and moves them to
// the flushed list on flush, as the Pinpoint plugin would send them.
package com.amplifyframework.analytics

import android.util.Log

class AnalyticsCategory {
    val pending = mutableListOf<AnalyticsEvent>()
    val flushed = mutableListOf<AnalyticsEvent>()
    var userId: String? = null
        private set

    /** Ties the events that follow to the signed-in user. */
    fun identifyUser(userId: String, profile: Any?) {
        this.userId = userId
    }

    @Synchronized
    fun recordEvent(event: AnalyticsEvent) {
        pending.add(event)
    }

    @Synchronized
    fun flushEvents() {
        pending.forEach { Log.i("Analytics", "event ${it.name} ${it.properties}") }
        flushed.addAll(pending)
        pending.clear()
    }
}
