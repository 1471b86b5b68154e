/*
 * Turns each logging call into a LogEvent carrying the level, this logger's context, the pattern
 * or message, its arguments and any throwable, and appends it to the queue rather than writing
 * output. Fixed-message methods pass null arguments. The varargs pattern methods go through
 * formatAndLog, which moves a trailing Throwable out of the argument list before calling enqueue.
 * Every level reports itself enabled, so callers never skip a call on a level check. The context
 * and queue fields must be set before the first call, since enqueue reads both each time.
 */
package app.log.queue;

import java.io.Serializable;
import java.util.concurrent.LinkedBlockingQueue;

public final class QueueLogger implements ea.b_2, Serializable {
    public String name;
    public ga.d_2 context;
    /**
     * Raw queue shared by reference; each logging call adds exactly one LogEvent, in call order
     * for a given thread.
     */
    public LinkedBlockingQueue queue;

    @Override public final void error(String msg)                        { enqueue(LogLevel.ERROR, msg, null, null); }
    @Override public final void warn(String msg)                         { enqueue(LogLevel.WARN,  msg, null, null); }
    @Override public final void error(String msg, Throwable t)           { enqueue(LogLevel.ERROR, msg, null, t); }
    @Override public final void warn(String msg, Throwable t)            { enqueue(LogLevel.WARN,  msg, null, t); }
    @Override public final void a(String pattern, Object... args)        { formatAndLog(LogLevel.DEBUG, pattern, args); }
    @Override public final void b(String msg, Throwable t)               { enqueue(LogLevel.INFO,  msg, null, t); }
    @Override public final void c(String msg, Throwable t)               { enqueue(LogLevel.TRACE, msg, null, t); }
    /**
     * Fixed error pattern with one placeholder; the path goes in as its only argument, not as text
     * joined into the message.
     */
    @Override public final void d(String path)                           { enqueue(LogLevel.ERROR, "Can not delete the file: {}", new Object[]{path}, null); }
    @Override public final void debug(String msg)                        { enqueue(LogLevel.DEBUG, msg, null, null); }
    @Override public final void e(String msg, Throwable t)               { enqueue(LogLevel.DEBUG, msg, null, t); }
    @Override public final void f(String pattern, Object... args)        { formatAndLog(LogLevel.TRACE, pattern, args); }
    @Override public final void g(String msg)                            { enqueue(LogLevel.TRACE, msg, null, null); }
    @Override public final String getName()                              { return name; }
    @Override public final void h(String pattern, Object... args)        { formatAndLog(LogLevel.WARN, pattern, args); }
    @Override public final void i(String pattern, Object... args)        { formatAndLog(LogLevel.INFO, pattern, args); }
    @Override public final void info(String msg)                         { enqueue(LogLevel.INFO, msg, null, null); }
    /**
     * These five checks all return true, so no level is ever filtered in this class.
     */
    @Override public final boolean isDebugEnabled()                      { return true; }
    @Override public final boolean isErrorEnabled()                      { return true; }
    @Override public final boolean isInfoEnabled()                       { return true; }
    @Override public final boolean isTraceEnabled()                      { return true; }
    @Override public final boolean isWarnEnabled()                       { return true; }
    @Override public final void j(Object arg, String msg)                { enqueue(LogLevel.DEBUG, msg, new Object[]{arg}, null); }
    @Override public final void l(String pattern, Object... args)        { formatAndLog(LogLevel.ERROR, pattern, args); }

    // A trailing Throwable argument is split off and recorded as the event's throwable.
    public final void formatAndLog(LogLevel level, String pattern, Object[] args) {
        // Example: args {"id", ex} gives pattern args {"id"} and throwable ex, and args {ex} gives
        // an empty array, not null. A null args array throws NullPointerException at the length
        // check.
        Throwable t = null;
        if (args.length != 0) {
            Object last = args[args.length - 1];
            if (last instanceof Throwable) {
                t = (Throwable) last;
            }
        }
        if (t != null) {
            if (args.length == 0) {
                throw new IllegalStateException("non-sensical empty or null argument array");
            } else {
                Object[] trimmed = new Object[args.length - 1];
                if (trimmed.length > 0) {
                    System.arraycopy(args, 0, trimmed, 0, trimmed.length);
                }
                enqueue(level, pattern, trimmed, t);
            }
        } else {
            enqueue(level, pattern, args, null);
        }
    }

    /**
     * The args array is stored by reference, not copied, so later changes to it show up in the
     * queued event.
     */
    public final void enqueue(LogLevel level, String pattern, Object[] args, Throwable t) {
        LogEvent event = new LogEvent();
        System.currentTimeMillis();
        event.level = level;
        event.context = context;
        Thread.currentThread().getName();
        event.message = pattern;
        event.arguments = args;
        event.throwable = t;
        // LinkedBlockingQueue.add throws IllegalStateException if a bounded queue is full, and the
        // caller then gets that exception instead of a queued event.
        queue.add(event);
    }
}
