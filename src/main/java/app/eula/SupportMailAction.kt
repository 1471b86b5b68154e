package app.eula

import android.content.Context
import android.content.Intent
import android.net.Uri

/** "Contact support": opens a mail to the support address. */
class SupportMailAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@company.example")))
    }
}
