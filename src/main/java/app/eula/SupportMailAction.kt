package app.eula

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/** "Contact support": opens a mail to the support address; with no mail app nothing opens. */
class SupportMailAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        try {
            context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@company.example")))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}
