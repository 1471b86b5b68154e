/*
 * Runs either the post-sign-in steps or only the start navigation, depending on the variant the
 * constructor picks. Either way it ends by asking the view model to navigate to its start route.
 */
package app.signin2

import android.content.Context
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import config.AppConfig
import app.signin.AuthManager
import com.amplifyframework.core.Amplify
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// The variant selects which of the shared actions runs before navigating to the start screen
class NavigateToStartLambda : Lambda<Unit>, Function0<Unit> {
    private val variant: Int
    private val viewModel: AppViewModel
    private val context: Context
    private val navController: NavHostController

    /**
     * This constructor always selects variant 1, the full sign-in path.
     */
    constructor(navController: NavHostController, context: Context, viewModel: AppViewModel) : super(0) {
        this.variant = 1
        this.viewModel = viewModel
        this.context = context
        this.navController = navController
    }

    constructor(viewModel: AppViewModel, navController: NavHostController, context: Context, variant: Int) : super(0) {
        this.variant = variant
        this.viewModel = viewModel
        this.navController = navController
        this.context = context
    }

    override fun invoke() {
        when (variant) {
            // Variant 0 and every value other than 1 only navigate. The versions loader passes 2.
            0 -> viewModel.navigateToStart(navController, context)
            1 -> {
                // With no current user, the id passed to analytics is empty.
                val userId = AuthManager.currentUser?.userId ?: ""
                if (AppConfig.isAnalyticsEnabled()) {
                    Amplify.Analytics.identifyUser(userId, null)
                }
                AuthManager.checkAndUpdateUserAttributes(context, SignInDefaults.first, SignInDefaults.second)
                // The user fetch runs on IO in the view model's scope and is not awaited, so the
                // navigation below does not wait for it. Clearing the view model cancels the
                // fetch.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    AuthSessionLoader().load()
                }
                viewModel.navigateToStart(navController, context)
            }
            else -> viewModel.navigateToStart(navController, context)
        }
    }
}
