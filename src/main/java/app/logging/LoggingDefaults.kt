/*
 * Holds the no-op logger that DefaultLogger returns for disabled levels.
 */
package app.logging

import app.logging.api.LevelLoggerBase
import app.logging.api.NoOpLogger

abstract class LoggingDefaults {
    companion object {
        @JvmField
        val defaultLogger: LevelLoggerBase = NoOpLogger.INSTANCE
    }
}
