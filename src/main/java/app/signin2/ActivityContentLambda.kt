/*
 * Back-button content for sign-in. When nothing changed it skips drawing. Its click either hands
 * off to the view model's start navigation or returns to the tab bar.
 */
package app.signin2

import android.app.Activity
import androidx.compose.runtime.Composer
import androidx.navigation.NavHostController
import app.cards.ui.BackButton
import app.signin.AuthManager
import kotlin.jvm.internal.Lambda

// Composable content that draws the back button and handles its click
class ActivityContentLambda(
    private val showContent: Boolean,
    private val state: LoginViewModel,
    private val navController: NavHostController,
    private val activity: Activity
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // A value of 2 under this mask, while the composer is skipping, means no input changed and
        // nothing forces a redraw, so the whole group is skipped.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            (@androidx.compose.runtime.Composable { BackButton(androidx.compose.ui.Modifier, 0.0f, {
                if (showContent) {
                    state.navigateToStart(navController, activity)
                } else {
                    // From the store, the tab bar route is shown and the store route is then
                    // navigated to after it. Every other entry point stops at the tab bar.
                    if (state.entryPoint == EntryPoint.STORE) {
                        AuthManager.navigateTo(navController, "customTabBar", true)
                        navController.navigate("store")
                    } else {
                        AuthManager.navigateTo(navController, "customTabBar", true)
                    }
                }
            }) } as (Composer, Int) -> Unit).invoke(composer, 0)
        }
    }
}
