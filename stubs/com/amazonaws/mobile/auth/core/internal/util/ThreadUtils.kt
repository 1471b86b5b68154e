// Stand-in for the AWS Android SDK's ThreadUtils (the SDK is not served by the registries): runs the
// runnable now when on the main thread, else posts it to the main looper.
package com.amazonaws.mobile.auth.core.internal.util

import android.os.Handler
import android.os.Looper

object ThreadUtils {
    @JvmStatic
    fun runOnUiThread(runnable: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run()
        } else {
            Handler(Looper.getMainLooper()).post(runnable)
        }
    }
}
