package app.eula

import android.content.Context
import app.network.ApiClient
import kotlinx.coroutines.CoroutineScope

/**
 * Runs the view model's request and hands its responses to a [ResponseCollector].
 */
class OpenSettingsCoroutine(
    val viewModel: EULAViewModel,
    val context: Context,
    val navController: androidx.navigation.NavHostController,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is unused. The request is ViewModelRequestLambda with index 1, and every
     * response goes to the collector.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        ApiClient.execute(
            ViewModelRequestLambda(viewModel, 1),
            ResponseCollector(viewModel, context, navController)
        )
    }
}
