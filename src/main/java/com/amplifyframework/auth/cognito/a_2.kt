package com.amplifyframework.auth.cognito

import android.util.Log
import com.amplifyframework.core.Consumer

/**
 * App callbacks that R8 grouped under this library package; [kind] selects the body and
 * [captured] is the value the call site captured. Only the kinds written so far are here.
 */
class a_2<T>(private val captured: Any?, private val kind: Int) : Consumer<T> {

    /**
     * Kind 0, AuthManager.checkAndUpdateUserAttributes: the attribute fetch failed; like a thrown
     * exception there, the failure is treated as success and [callback] runs.
     */
    constructor(callback: () -> Unit) : this(callback, 0)

    @Suppress("UNCHECKED_CAST")
    override fun accept(value: T) {
        when (kind) {
            0 -> {
                Log.w("AuthManager", "fetchUserAttributes failed: $value")
                (captured as () -> Unit)()
            }
            // EulaManager.saveSignedAgreement: the signed agreement is in storage; captured is the
            // file name.
            8 -> Log.i("EulaManager", "Successfully uploaded: $captured")
            else -> throw IllegalStateException("a_2 kind $kind is not written yet")
        }
    }
}
