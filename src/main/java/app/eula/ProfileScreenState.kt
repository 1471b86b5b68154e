package app.eula

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.amplifyframework.auth.AuthUserAttributeKey
import com.amplifyframework.core.Amplify

/**
 * The customer's name for orders, kept as the Cognito "nickname" attribute. moduleRequested is set
 * when the checkout asked for the name.
 */
class ProfileScreenState {
    val dataSource: MutableState<String?> = mutableStateOf(null)
    var moduleRequested: Boolean = false
    /** Set when a payment was asked for without a name, so the form shows its error. */
    val showErrors: MutableState<Boolean> = mutableStateOf(false)

    /** Clears the name for the next order. */
    fun reset() {
        dataSource.value = null
        moduleRequested = false
    }

    /** Reads the nickname of the signed-in user into dataSource; a failure leaves it unchanged. */
    fun fetchNickname() {
        Amplify.Auth.fetchUserAttributes(
            { attributes ->
                attributes.firstOrNull { it.key == AuthUserAttributeKey.nickname() }?.let {
                    dataSource.value = it.value
                }
            },
            { error -> error.printStackTrace() }
        )
    }
}
