/*
 * Listens for SMS Retriever broadcasts and, on a success status, reads the one-time code from the
 * message and publishes it through LoginViewModel.pendingActivity.
 */
package digital.purs.androidpurs.screens.login

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import app.signin2.LoginViewModel

class MySMSBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras = intent.extras
            val status = extras?.get(SmsRetriever.EXTRA_STATUS) as Status

            // Only SUCCESS is handled; any other status code leaves pendingActivity untouched.
            when (status.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    // Get SMS message contents
                    val message = extras?.getString(SmsRetriever.EXTRA_SMS_MESSAGE)
                    // Extract the one-time code from the message
                    val securityCode = message?.substringAfter("Your purs code is: ")
                        ?.substringBefore("\n")?.filter { it.isDigit() }
                    // For the message "Your purs code is: 12-34" followed by a line break and more
                    // text, this stores "1234"; without the phrase, substringAfter keeps the whole
                    // message, so the digits of its first line are used.
                    LoginViewModel.pendingActivity.value = securityCode
                }
            }
        }
    }
}
