/*
 * Refreshes promotions through the view model's cartSource; LoadPromotionsCoroutine wraps the call
 * as a launchable suspend block whose scope argument is unused.
 */
package app.checkout

import android.content.Context
import app.util2.CrashLogger
import kotlinx.coroutines.CoroutineScope

/**
 * Loads promotions, printing and reporting any failure.
 */
suspend fun loadPromotions( viewModel: CheckoutViewModel, context: Context, shouldReload: Boolean) {
    try {
        viewModel.let {
            it.cartSource.refreshPromotions(context, shouldReload)
        }
    } catch (e: Exception) {
        // Failures are printed and reported when a crash logger exists, but never rethrown, so the
        // launching coroutine completes normally.
        e.printStackTrace()
        CrashLogger.rollbar?.error(e, "there was an error loading promotions")
    }
}

/** CheckoutViewModel.refreshMenu launches this; isLoading is passed on as shouldReload. */
class LoadPromotionsCoroutine(
    private val viewModel: CheckoutViewModel,
    private val applicationContext: Context,
    private val isLoading: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        loadPromotions(viewModel, applicationContext, isLoading)
    }
}
