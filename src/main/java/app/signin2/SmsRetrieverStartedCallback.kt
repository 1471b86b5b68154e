package app.signin2

import android.util.Log
import com.google.android.gms.tasks.OnSuccessListener

/**
 * Success listeners of the login flow's Play services tasks; [kind] selects the body.
 */
class SmsRetrieverStartedCallback(private val kind: Int, private val count: Int) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        when (kind) {
            // SmsRetrieverStarter: the retriever waits for the code's SMS.
            1 -> Log.i("SmsRetriever", "SMS retriever started ($count)")
            else -> throw IllegalStateException("SmsRetrieverStartedCallback kind $kind is not written yet")
        }
    }
}
