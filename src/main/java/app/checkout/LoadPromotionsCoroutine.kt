package app.checkout

import android.content.Context
import app.util2.CrashLogger

/**
 * Loads promotions, printing and reporting any failure.
 */
suspend fun loadPromotions( viewModel: CartViewModel, context: Context, shouldReload: Boolean) {
    // Any Exception from the refresh is printed and logged, not thrown to the caller.
    try {
        viewModel.let {
            it.cartSource.refreshPromotions(context, shouldReload)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        CrashLogger.rollbar?.error(e, "there was an error loading promotions")
    }
}
