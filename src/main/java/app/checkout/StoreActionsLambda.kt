/*
 * Maps an action id to one state change on the checkout view model, so a single class can back
 * many no-argument click callbacks. Most ids set or toggle flags for dialogs, menus, the payment
 * sheet, error display and checkout. Ids 0 and 1 change the selected item's quantity, and ids 18
 * and 19 pick a payment type. Any id without its own branch flips isCheckingOut and turns
 * isEnabled off.
 */
package app.checkout

import app.eula2.EventTracker
import kotlin.math.max

class StoreActionsLambda(private val id: Int,
                                        private val viewModel: CheckoutViewModel) :
    () -> Unit {

    override operator fun invoke() {
        when (id) {
1 ->
            {
        val item = viewModel.cartStore.selectedItemState.value
        // The quantity rises by one, or becomes 1 when the item has no quantity; if no item is
        // selected, copy is skipped and the state stays null.
        val newQuantity = max(item?.quantity?.plus(1) ?: 1, 1)
        viewModel.cartStore.selectedItemState.value = item?.copy(quantity = newQuantity)
            }
2 ->
            {
                viewModel.showLocationDialog.value = false
            }
4 ->
            {
                viewModel.paymentGate
            }
7 ->
            {
                EventTracker.recordNamedEvent("ErrorFetchingScreenShown")
                viewModel.showErrorDialog.value = true
            }
0 ->
            {
        val item = viewModel.cartStore.selectedItemState.value
        // The decrement never goes below 1: quantity 3 becomes 2, quantity 1 stays 1, and a
        // missing quantity gives 1.
        val newQuantity = max((item?.quantity?.minus(1) ?: 1), 1)
        viewModel.cartStore.selectedItemState.value = item?.copy(quantity = newQuantity)
            }
3 ->
            {
                viewModel.paymentGate
            }
6 ->
            {
                viewModel.orderState.hasError.value = true
            }
10 ->
            {
                viewModel.isDialogVisible.value = false
            }
12 ->
            {
                viewModel.customerForm.showErrors.value = true
            }
11 ->
            {
                viewModel.cartStore.isActive.value = false
            }
13 ->
            {
        // Id 13 starts checkout while disabling the control and hiding any earlier error; id 14
        // does the same two resets without setting isCheckingOut.
        viewModel.isEnabled.value = false
        viewModel.showError.value = false
        viewModel.isCheckingOut.value = true
            }
14 ->
            {
        viewModel.isEnabled.value = false
        viewModel.showError.value = false
            }
16 ->
            {
        viewModel.isPaymentSheetOpen.value = true
        viewModel.customerForm.moduleRequested = true
            }
17 ->
            {
                viewModel.isPaymentSheetOpen.value = false
            }
18 ->
            {
        // Id 18 sets pursSelected and then chooses PaymentType.GOOGLE_PAY; id 19 only chooses
        // PaymentType.PURS.
        viewModel.pursSelected = true
        viewModel.setPaymentType(payType = PaymentType.GOOGLE_PAY)
            }
19 ->
            {
                viewModel.setPaymentType(payType = PaymentType.PURS)
            }
5 ->
            {
                viewModel.orderState.hasError.value = true
            }
20 ->
            {
                // Ids 20 and 21 invert the current expanded flag, so repeated clicks open and
                // close the menu.
                viewModel.isPaymentMenuExpanded.value = !(viewModel.isPaymentMenuExpanded.value)
            }
21 ->
            {
                viewModel.isServiceZoneMenuExpanded.value = !(viewModel.isServiceZoneMenuExpanded.value)
            }
22 ->
            {
                viewModel.isCheckingOut.value = false
            }
15 ->
            {
                viewModel.showError.value = true
            }
9 ->
            {
                viewModel.isPaymentSheetOpen.value = false
            }
8 ->
            {
                // Id 8 clears an order error by emptying its message and resetting hasError, which
                // undoes what ids 5 and 6 set.
                viewModel.orderState.message.value = ""
                viewModel.orderState.hasError.value = false
            }
else ->
            {
        // The fallback inverts isCheckingOut instead of setting it, so its result depends on the
        // value before the call.
        viewModel.isCheckingOut.value = !(viewModel.isCheckingOut.value)
        viewModel.isEnabled.value = false
            }
        }
    }
}
