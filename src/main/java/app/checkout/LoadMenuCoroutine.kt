/*
 * Decides whether the checkout's store menu must be reloaded, then either starts a reload or
 * brings the cart, payment methods and tipping in line with the menu already held. The
 * LoadMenuCoroutine class wraps this call as a suspend lambda over a CoroutineScope and does not
 * use the scope it is given. The reload branch hands the fetch to refreshMenuCoroutine on the IO
 * dispatcher, and that coroutine clears isLoading when it finishes.
 */
package app.checkout

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope

internal suspend fun CheckoutViewModel.loadMenuCoroutine(
	 context: Context) {
        // A reload is needed when there is no menu, when the menu held is for a location other
        // than previousLocationId, or when it reports itself stale; refreshMenuCoroutine repeats
        // this test before it fetches.
        if (storeMenu.value == null || storeMenu.value?.id != previousLocationId || storeMenu.value?.isMenuStale() == true) {
            val locationId = previousLocationId
            // isLoading stays true until refreshMenuCoroutine has rebuilt the menu maps.
            isLoading.value = true
            showErrorDialog.value = false
            refreshMenu(applicationContext = context, isLoading = false)
            tippingController.attach(context)
            // Fetch the menu on the IO dispatcher
            viewModelScope.launch(Dispatchers.IO) { refreshMenuCoroutine() }
        } else {
            // The menu is current, so cart names and contents are synced to it first; payment
            // methods are filled only when none are held, and then tipping is updated and
            // submitOrder runs.
            refreshCartItemNames()
            syncCartWithMenu()
            if (supportedPaymentMethods.isEmpty()) {
                CheckoutViewModel.Companion.updatePaymentMethods(this)
            }
            updateTipping()
            submitOrder()
            storeMenu.value?.id
        }
}

/** CheckoutViewModel.loadOrderData launches this. */
class LoadMenuCoroutine(
    private val viewModel: CheckoutViewModel,
    private val applicationContext: Context,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadMenuCoroutine(applicationContext)
    }
}
