/*
 * Clears the OTP state on the view model, then starts the Play services SMS retriever and attaches
 * a success callback and a context-based failure listener.
 */
package app.signin2

import android.content.Context
import com.google.android.gms.auth.api.phone.SmsRetriever

class SmsRetrieverStarter(
    private val viewModel: LoginViewModel,
    private val context: Context
) {
    fun start() {
        viewModel.resetOtp()
        val client = SmsRetriever.getClient(context)
        val task = client.startSmsRetriever()
        task.addOnSuccessListener(SmsRetrieverStartedCallback(1, 1))
        task.addOnFailureListener(androidx.camera.lifecycle.c_2(context))
    }
}
