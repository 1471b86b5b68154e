package aws

import android.util.Log
import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.UserStateDetails

/** Logs the outcome of the AWS mobile client's initialisation in PinPointApp. */
class MobileClientCallback : Callback<UserStateDetails> {
    override fun onResult(result: UserStateDetails) {
        Log.i("INIT", "AWSMobileClient initialised: ${result.userState}")
    }

    override fun onError(e: Exception) {
        Log.e("INIT", "AWSMobileClient initialisation error", e)
    }
}
