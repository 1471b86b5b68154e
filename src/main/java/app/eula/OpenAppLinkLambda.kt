/*
 * Launches an external screen on invocation. Index 0 opens the system application-details settings
 * page for a fixed package, and every other index opens a fixed web page through a VIEW intent.
 * FLAG_ACTIVITY_NEW_TASK is added in both cases because the context may not be an Activity.
 */
package app.eula

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import kotlin.jvm.internal.Lambda

/**
 * Opens the app's system settings page (index 0) or the about page in a browser.
 */
class OpenAppLinkLambda(
    val viewModel: EULAViewModel,
    val context: Context,
    val index: Int,
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        when (index) {
            0 -> {
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.setData(Uri.fromParts("package", "com.example.app", null))
                // Nothing is caught here, so a missing settings activity propagates to the caller,
                // unlike the other branch.
                context.startActivity(intent)
            }
            else -> {
                try {
                    context.startActivity(
                        Intent("android.intent.action.VIEW", Uri.parse("https://www.app.example/about"))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                } catch (e: ActivityNotFoundException) {
                    // A missing browser only prints the stack trace; no error reaches the caller.
                    e.printStackTrace()
                }
            }
        }
    }
}
