package app.log.queue;

/**
 * Carries the level, context, message, arguments and throwable. Arguments stays null unless enqueue sets it.
 */
public final class LogEvent implements LogRecord {
    public LogLevel level;
    public ga.d_2 context;
    public Object[] arguments   = null;
    public String message;
    public Throwable throwable;
}
