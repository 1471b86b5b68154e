package app.log.queue;

/**
 * Only level, context and arguments are carried. Arguments stays null unless enqueue sets it.
 */
public final class LogEvent implements LogRecord {
    public LogLevel level;
    public ga.d_2 context;
    public Object[] arguments   = null;
}
