/*
 * Stops the keyboard from resizing or panning the window, then signals action.onComplete; context
 * must be an Activity or the cast throws.
 */
package app.checkout

import android.app.Activity
import android.content.Context
import android.view.WindowManager
import app.input.SoftInputCallback
import app.checkout.CheckoutViewModel

suspend fun softInput(
    viewModel: CheckoutViewModel,
    context: Context, action: SoftInputCallback) {
    (context as Activity).window.setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    action.onComplete()
}
