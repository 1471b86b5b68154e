package app.util2

import com.rollbar.android.Rollbar

/**
 * The app's crash reporter, set by MainActivity once Rollbar is configured. The call sites reach
 * it under several names; they are all this one instance.
 */
object CrashLogger {
    @JvmStatic
    var reporter: Rollbar? = null

    @JvmStatic
    val errorReporter: Rollbar? get() = reporter
    @JvmStatic
    val rollbar: Rollbar? get() = reporter
    @JvmStatic
    val log: Rollbar? get() = reporter
    @JvmStatic
    val instance: Rollbar? get() = reporter
}
