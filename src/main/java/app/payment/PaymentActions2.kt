/*
 * Turns one view-model action into a no-argument callable: the id fixed at construction picks, on
 * every invoke, which state fields of the owner change. Most branches only set or toggle those
 * fields. Id 2 also starts a payment request in the background, and any id outside 0 to 6 marks
 * the payment completed and records tracking events. The owner is held by reference, so each
 * change is made on the view model itself.
 */
package app.payment

import app.eula2.EventTracker
import app.hours.ScheduleUtils
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class PaymentActions2(val owner: QRCodePaymentViewModel, val id:Int): () -> Unit{
    override fun invoke(): Unit {
        return when(id) {
            0 -> {
                // Flips the flag, so two calls restore the starting value. Id 3 does the same.
                owner.isCompleted.value = !(owner.isCompleted.value)
                Unit
            }
            1 -> {
                owner.screenState.value = ScreenState.READY
                Unit
            }
            2 -> {
                owner.isLoading.value = true
                owner.selectedOption.value = null
                // Read before the launch. The sale amount and customer discount, in contrast, are
                // read inside the coroutine when it runs.
                val optionId = owner.amountCalculator.getFirstPromotion()?.promotionId
                // Starts the payment request coroutine.
                MainScope().launch(
                    Dispatchers.IO,
                    CoroutineStart.DEFAULT,
                    { SubmitPaymentCoroutine(
                        owner,
                        owner.paymentData.value?.sale_amount ?: 0,
                        optionId?.let { listOf(it) } ?: emptyList(),
                        owner.getCustomerDiscount(),
                    ).run() }
                )
                // Returns right after launching, before the request finishes. Each call creates a
                // new MainScope for the job.
                Unit
            }
            3 -> {
                owner.isCompleted.value = !(owner.isCompleted.value)
                Unit
            }
            4 -> {
                owner.isProcessing.value = false
                Unit
            }
            5 -> {
                owner.showDialog.value = false
                owner.selectedFee.value = null
                Unit
            }
            6 -> {
                // Clearing paymentData means the completion branch would later record "null" for
                // amount and location.
                owner.screenState.value = ScreenState.FETCH_FAILED
                owner.paymentData.value = null
                Unit
            }
            else -> {
                // Reached by every id other than 0 to 6, negatives included.
                owner.screenState.value = ScreenState.COMPLETED
                owner.isLoading.value = false
                // A null sale_amount or location_id becomes the text "null", because toString on a
                // nullable gives that string.
                EventTracker.recordEventWithProperties(
                    eventName = "PaymentCompleted",
                    properties = mapOf(
                        Pair("amount", owner.paymentData.value?.sale_amount.toString()),
                        Pair(
                            "locationId",
                            owner.paymentData.value?.location_id.toString()
                        )
                    )
                )
                // Writes EndDateTime into the shared eventMap in place, replacing any earlier
                // value, and records nothing when no timestamp is returned.
                ScheduleUtils.currentTimestamp()?.let{
                    val eventMap = EventTracker.eventMap
                    eventMap["EndDateTime"] = it
                    EventTracker.recordEventWithProperties("PaymentRequestStartToFinish",eventMap)
                }
                Unit
            }
        }
    }
}
