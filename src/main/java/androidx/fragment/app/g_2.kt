package androidx.fragment.app

import androidx.navigation.NavHostController

/**
 * App runnable that R8 put under this library package: AuthManager.navigateTo's navigation, run on
 * the main thread. With [clearStack] the whole back stack is popped first, so [route] becomes the
 * only entry.
 */
class g_2(
    private val navHostController: NavHostController,
    private val route: String,
    private val clearStack: Boolean
) : Runnable {
    override fun run() {
        navHostController.navigate(route) {
            if (clearStack) {
                popUpTo(navHostController.graph.id) { inclusive = true }
            }
        }
    }
}
