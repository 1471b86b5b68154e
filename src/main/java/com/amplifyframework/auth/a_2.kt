package com.amplifyframework.auth

import android.content.Context
import android.util.Log
import app.signin.AuthManager
import com.amplifyframework.core.Consumer

/**
 * App auth callbacks that R8 grouped under this library package; [kind] selects the body. Only the
 * kinds written so far are here.
 */
class a_2<T>(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : Consumer<T> {

    /**
     * Kind 0, AuthManager.checkAndUpdateUserAttributes: the fetched attributes update the stored
     * phone number; [error] runs when the user has none.
     */
    constructor(context: Context, error: () -> Unit) : this(0, context, error)

    @Suppress("UNCHECKED_CAST")
    override fun accept(value: T) {
        when (kind) {
            0 -> {
                val error = second as () -> Unit
                val attributes = value as List<AuthUserAttribute>
                val phoneNumber = attributes.firstOrNull { it.key.keyString == "phone_number" }?.value
                if (phoneNumber == null) {
                    error()
                } else {
                    AuthManager.phoneNumber = phoneNumber
                }
            }
            // AuthManager.signOutUser: the sign-out finished; first is the follow-up action, second
            // the Context whose session is then cleared.
            7 -> {
                val onSignedOut = first as () -> Unit
                val context = second as Context
                Log.i("AuthManager", "signed out: $value")
                AuthManager.clearSession(context, onSignedOut)
            }
            else -> throw IllegalStateException("a_2 kind $kind is not written yet")
        }
    }
}
