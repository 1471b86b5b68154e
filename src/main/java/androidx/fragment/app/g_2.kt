package androidx.fragment.app

import androidx.navigation.NavHostController

/**
 * App runnable that R8 put under this library package: AuthManager.navigateTo's navigation, run on
 * the main thread. With [clearStack] the whole back stack is popped first, so [route] becomes the
 * only entry (NavigationLambda id 0: popUpTo the graph).
 */
class g_2(
    private val navHostController: NavHostController,
    private val route: String,
    private val clearStack: Boolean
) : Runnable {
    override fun run() {
        navHostController.navigate(route) {
            if (clearStack) {
                app.checkout.NavigationLambda(0, navHostController).invoke(this)
            }
        }
    }
}
