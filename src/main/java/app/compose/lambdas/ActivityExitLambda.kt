/*
 * Runs one of four exit actions when invoked with no arguments, chosen by kind. Kinds 0, 1 and 2
 * close the activity with a cancelled result. Before closing, kind 1 records an analytics event
 * and kind 2 reports an error through the shared Rollbar client. Any other kind tries to open
 * another app's main activity, and reports to Rollbar at info level when no activity matches.
 * Every branch returns Unit.
 */
package app.compose.lambdas

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import app.eula2.EventTracker as PlaidAnalytics
import app.checkout.CheckoutViewModel
import app.util2.CrashLogger
import com.rollbar.api.payload.data.Level
import kotlin.jvm.internal.Lambda

class ActivityExitLambda(val activity: Activity, val kind: Int) :
    Lambda<Any>(0), Function0<Any> {

    /**
     * Fixes kind at 3, so invoke takes the else branch that starts the other app.
     */
    constructor(viewModel: CheckoutViewModel, activity: Activity) : this(activity, 3)

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                // Result code 0 is Activity.RESULT_CANCELED, so the caller receives a
                // cancellation.
                activity.setResult(0)
                activity.finish()
            }

            1 -> {
                PlaidAnalytics.recordNamedEvent("webScraperExitButtonPress")
                activity.setResult(0)
                activity.finish()
            }

            2 -> {
                val rollbar = CrashLogger.rollbar

                // The safe call skips reporting when no Rollbar client has been set up; the
                // activity still finishes either way.
                rollbar?.error(
                    null,
                    "error collecting accounts screen shown to users during custom link sesssion"
                )

                activity.setResult(0)
                activity.finish()
            }

            else -> {
                // Targets the MAIN action in the default category, limited to one fixed package;
                // startActivity throws ActivityNotFoundException when that package has no matching
                // activity.
                val intent =
                    Intent("android.intent.action.MAIN").addCategory("android.intent.category.DEFAULT")
                        .setPackage("digital.purs.androidpurs")
                try {
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    val rollbar = CrashLogger.rollbar
                    if (rollbar != null) {
                        val level = Level.INFO
                        val notifier = rollbar.rollbar
                        try {
                            notifier?.log(
                                null as Throwable?, null,
                                "showInstallPromptForInstantApp: instant app install prompt failure, most likely due to phone without google play installed",
                                level,
                                false
                            )
                        } catch (error: Exception) {
                            // A failure while sending the report goes to the slf4j logger and is
                            // not rethrown, so invoke still returns Unit.
                            org.slf4j.LoggerFactory.getLogger(com.rollbar.notifier.Rollbar::class.java).error("Error while processing payload to send to Rollbar: {}", error)
                        }
                    }
                }
            }
        }
        return Unit
    }
}
