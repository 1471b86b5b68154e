package app.logging

import app.logging.api.Level
import app.logging.api.LevelLogger
import app.logging.impl.QueueLevelLogger

/**
 * Logger whose level loggers wrap an event builder taken from the wrapped logger
 * for the matching level.
 */
class AtLevelLogger(logger: ea.b_2) : LoggerAdapter(logger) {

    /**
     * Unlike DefaultLogger, this never checks isEnabled. Each call wraps a new builder from the
     * wrapped logger in a new QueueLevelLogger.
     */
    override fun forLevel(level: Level): LevelLogger {
        // One-to-one mapping; Warning maps to WARN.
        val loggerLevel = when (level) {
            Level.Error -> fa.c_2.ERROR
            Level.Warning -> fa.c_2.WARN
            Level.Info -> fa.c_2.INFO
            Level.Debug -> fa.c_2.DEBUG
            Level.Trace -> fa.c_2.TRACE
        }
        val builder = logger.k(loggerLevel)
        return QueueLevelLogger(builder, 8)
    }
}
