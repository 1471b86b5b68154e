package app.eula

import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope

/** After sign-out: leaves the profile screen (the cleared session then starts the app again). */
class SignOutCoroutine(val navController: NavHostController) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        navController.popBackStack()
    }
}
