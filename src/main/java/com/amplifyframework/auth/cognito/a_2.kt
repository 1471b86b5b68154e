package com.amplifyframework.auth.cognito

import android.util.Log
import com.amplifyframework.core.Consumer

/**
 * App success callbacks that R8 grouped under this library package; [kind] selects the body and
 * [captured] is the value the call site captured. Only the kinds written so far are here.
 */
class a_2<T>(private val captured: Any?, private val kind: Int) : Consumer<T> {
    override fun accept(value: T) {
        when (kind) {
            // EulaManager.saveSignedAgreement: the signed agreement is in storage; captured is the
            // file name.
            8 -> Log.i("EulaManager", "Successfully uploaded: $captured")
            else -> throw IllegalStateException("a_2 kind $kind is not written yet")
        }
    }
}
