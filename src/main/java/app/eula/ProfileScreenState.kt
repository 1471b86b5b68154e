package app.eula

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavHostController
import com.amplifyframework.auth.AuthUserAttributeKey
import com.amplifyframework.core.Amplify

/**
 * The customer's name for orders, kept as the Cognito "nickname" attribute. moduleRequested is set
 * when the checkout asked for the name.
 */
class ProfileScreenState {
    val dataSource: MutableState<String?> = mutableStateOf(null)
    var moduleRequested: Boolean = false
    /**
     * Set when a payment was asked for without a name: the cart then shows the name form
     * (util2/OverlayScreens.OverlayScreen, in CheckoutRoute) until it is submitted or closed.
     */
    val showErrors: MutableState<Boolean> = mutableStateOf(false)
    /** The name form's field text. */
    val orderName: MutableState<String> = mutableStateOf("")
    /** The name form's error line; null hides it. */
    val errorText: MutableState<String?> = mutableStateOf(null)

    /** The name field's edit: text with a line break is refused; an edit clears the error (TextInputHandler's else kind). */
    fun onNameChange(name: String) = TextInputHandler(this, 1).invoke(name)

    /** Takes the typed name as the order's name and closes the form; an empty name shows the error. */
    fun submit() {
        if (orderName.value.isEmpty()) {
            errorText.value = "Name cannot be empty"
            return
        }
        dataSource.value = orderName.value
        showErrors.value = false
    }

    /** Takes the typed name as the order's name, closes the form and runs [onSaved] (ActionLambda kind 10). */
    fun saveName(onSaved: () -> Unit) {
        dataSource.value = orderName.value
        showErrors.value = false
        onSaved()
    }

    /** Closes the form; with navigateBack (no name yet) the screen behind it is left too. */
    fun close(navHostController: NavHostController, navigateBack: Boolean) {
        showErrors.value = false
        if (navigateBack) navHostController.popBackStack()
    }

    /** Clears the name for the next order. */
    fun reset() {
        dataSource.value = null
        moduleRequested = false
    }

    /**
     * Reads the nickname of the signed-in user into the name field and dataSource (TextInputHandler
     * kind 0; none gives empty text); a failure leaves them unchanged.
     */
    fun fetchNickname() {
        Amplify.Auth.fetchUserAttributes(
            { attributes ->
                TextInputHandler(this, 0).invoke(attributes.firstOrNull { it.key == AuthUserAttributeKey.nickname() }?.value)
            },
            { error -> error.printStackTrace() }
        )
    }
}
