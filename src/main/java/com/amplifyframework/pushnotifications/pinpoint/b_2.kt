package com.amplifyframework.pushnotifications.pinpoint

import android.util.Log
import app.util2.CrashLogger
import com.amplifyframework.core.AmplifyException
import com.amplifyframework.core.Consumer

/**
 * App failure callbacks that R8 grouped under this library package; [kind] selects the body. Only
 * the kinds written so far are here.
 */
class b_2<T : AmplifyException>(private val kind: Int) : Consumer<T> {
    override fun accept(value: T) {
        when (kind) {
            // EulaManager.saveSignedAgreement: the signed agreement did not reach storage.
            8 -> {
                Log.e("EulaManager", "Upload failed", value)
                CrashLogger.reporter?.report(value, "signed user agreement upload failed")
            }
            else -> throw IllegalStateException("b_2 kind $kind is not written yet")
        }
    }
}
