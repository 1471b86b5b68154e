package app.eula

import android.content.Context
import androidx.navigation.NavHostController
import app.signin.AuthManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * Takes the answer of the delete-account request: a deleted account is signed out (the session is
 * cleared and the app starts again); a failure ends the processing state and shows the error.
 */
class ResponseCollector(
    val viewModel: EULAViewModel,
    val context: Context,
    val navController: NavHostController,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        withContext(Dispatchers.Main) {
            viewModel.isProcessing.value = false
            if (value) {
                AuthManager.signOutUser(context)
            } else {
                viewModel.errorMessage.value = "Oops! Something went wrong. Please try again later."
            }
        }
    }
}
