// Stand-in for rollbar-android (not served by the registries): the Android wrapper that holds
// rollbar-java's notifier. The notifier itself (queue, sender, uncaught-error handler) is the real
// rollbar-java library.
package com.rollbar.android

import com.rollbar.api.payload.data.Level

class Rollbar {
    @JvmField
    var rollbar: com.rollbar.notifier.Rollbar? = null

    fun report(error: Throwable?, message: String?) = error(error, message)

    fun error(error: Throwable?, message: String?) {
        rollbar?.error(error, message)
    }

    fun warning(error: Throwable?, message: String?) {
        rollbar?.warning(error, message)
    }

    fun info(error: Throwable?, message: String?) {
        rollbar?.info(error, message)
    }

    fun log(error: Throwable?, level: Level) {
        rollbar?.log(error, level)
    }

    fun log(message: String, level: Level) {
        rollbar?.log(message, level)
    }

    companion object {
        /** The process-wide instance, set once the notifier is configured. */
        @JvmField
        var notifier: Rollbar? = null

        /** Exception classes that the notifier leaves unreported. */
        @JvmField
        val ignoredExceptions: MutableSet<String> = mutableSetOf()
    }
}
