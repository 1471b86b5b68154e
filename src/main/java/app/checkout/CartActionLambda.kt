/*
 * Runs one of four cart actions, chosen by actionType, as a no-argument callback over the shared
 * checkout view model and navigation controller. Each branch changes view-model state, and some
 * also navigate. The two-argument constructor selects action 1.
 */
package app.checkout

import androidx.navigation.NavHostController
import app.signin.AuthManager
import app.checkout.CheckoutViewModel as StoreViewModel

class CartActionLambda(
   private val screenState: StoreViewModel,
   private val navController: NavHostController,
   private val actionType: Int ) : kotlin.jvm.functions.Function0<kotlin.Unit> {

      constructor(navController: NavHostController, screenState: StoreViewModel) : this(screenState, navController, 1)

      override fun invoke(){
         // Any actionType other than 0, 1 or 2, including negative values, falls through to the
         // else branch.
         when(actionType){
             0 ->{
                 screenState.showError.value = true
                 navController.navigate("cart")
             }
             1 ->{
                 // Action 1 requests navigation to the cart first and only then calls submitOrder.
                 navController.navigate("cart")
                 screenState.submitOrder()
             }
             2 ->{
                 screenState.repository.startPlaidLink(
                     "cart",
                     navController
                 )
                 // Once the link flow has been started, the payment sheet is closed and the
                 // payment type is switched.
                 screenState.isPaymentSheetOpen.value  = false
                 screenState.paymentType.value = PaymentType.PURS
             }

             else ->{
                 // The jump to past orders happens only for this modal type, while the error flag
                 // below is cleared in every case.
                 if (screenState.modalType.value == ModalType.WITH_PAST_ORDERS_NAV_BUTTON) {
                     AuthManager.navigateTo(
                         navController,
                         "past_orders",
                         false,
                     )
                 }
                 screenState.showError.value = false
             }
         }

      }
}
