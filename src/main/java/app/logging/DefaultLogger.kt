/*
 * Gives a RequestBuilder bound to this logger for enabled levels, and the shared no-op logger from
 * LoggingDefaults for the rest.
 */
package app.logging

import app.logging.api.Level
import app.logging.api.LevelLogger
import app.request.RequestBuilder

class DefaultLogger(entry: ea.b_2) : LoggerAdapter(entry) {

    override fun forLevel(level: Level): LevelLogger {
        if (isEnabled(level)) {
            return RequestBuilder(this, level)
        }
        return LoggingDefaults.defaultLogger
    }
}
