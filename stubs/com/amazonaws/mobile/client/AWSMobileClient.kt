// Stand-in for the AWS Android SDK's mobile client (Cognito can't be reached here): initialises from
// the configuration and reports the signed-out state, the state of a fresh install.
package com.amazonaws.mobile.client

import android.content.Context
import com.amazonaws.mobile.config.AWSConfiguration

class AWSMobileClient private constructor() {
    var configuration: AWSConfiguration? = null
        private set

    fun initialize(context: Context, configuration: AWSConfiguration, callback: Callback<UserStateDetails>) {
        this.configuration = configuration
        callback.onResult(UserStateDetails(UserState.SIGNED_OUT))
    }

    companion object {
        private val instance = AWSMobileClient()

        @JvmStatic
        fun getInstance() = instance
    }
}
