/*
 * Each forwarding method checks isEnabled first, so the message lambda runs only for enabled
 * levels and at most once per call. Each subclass supplies its own level logger through forLevel.
 */
package app.logging

import app.logging.api.Level
import app.logging.api.Logger

/**
 * Shared base for [AtLevelLogger] and [DefaultLogger]: checks the level on the wrapped
 * logger and forwards trace, debug and warning messages to it.
 */
abstract class LoggerAdapter(val logger: ea.b_2) : Logger {
    /**
     * This method is final, so DefaultLogger's forLevel and the forwarding methods below all rely
     * on this one mapping to the wrapped logger's flags.
     */
    final override fun isEnabled(level: Level): Boolean =
        when (level) {
            Level.Trace -> logger.isTraceEnabled
            Level.Debug -> logger.isDebugEnabled
            Level.Info -> logger.isInfoEnabled
            Level.Warning -> logger.isWarnEnabled
            Level.Error -> logger.isErrorEnabled
        }

    final override fun trace(e: Throwable?, msg: () -> String?) {
        if (isEnabled(Level.Trace)) {
            if (e != null) logger.c(msg.invoke(), e) else logger.g(msg.invoke())
        }
    }

    final override fun debug(e: Throwable?, msg: () -> String?) {
        if (isEnabled(Level.Debug)) {
            if (e != null) logger.e(msg.invoke(), e) else logger.debug(msg.invoke())
        }
    }

    /**
     * Both branches call warn, choosing the overload with or without the throwable.
     */
    final override fun warn(e: Throwable?, msg: () -> String?) {
        if (isEnabled(Level.Warning)) {
            if (e != null) logger.warn(msg.invoke(), e) else logger.warn(msg.invoke())
        }
    }
}
