/*
 * Two-way callback for the QR payment screen, selected by which: 0 composes a full-width OK
 * button. Any other value handles a failed payment: it sets the screen to POST_FAILED, clears
 * loading, stores the error type, and records analytics events.
 */
package app.payment

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.eula2.EventTracker
import app.hours.ScheduleUtils as QrTransactionUtils
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

class PaymentErrorAction(
    val viewModel: QRCodePaymentViewModel,
    val which: Int
) : (Any?, Any?) -> Unit {
    override fun invoke(first: Any?, second: Any?) {
        when (which) {
            0 -> {
                val composer = first as Composer
                // Skip when nothing changed and the composer allows it
                if (((second as Int) and 0b1011) == 0b0010 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = Modifier.fillMaxWidth(1.0f).padding(12.dp)
                    // Padded button whose click runs PaymentActions2 kind 1 (back to READY)
                    (@Composable { Button(PaymentActions2(viewModel, 1), modifier) { Text("OK") } }
                        as (Composer, Int) -> Unit).invoke(composer, 0)
                }
            }
            else -> {
                // The first argument is the error type and the second is the response; either may
                // be null.
                val errorType = first as String?
                val response = second as String?
                viewModel.screenState.value = ScreenState.POST_FAILED
                viewModel.isLoading.value = false
                viewModel.errorMessage.value = errorType
                // The logged message joins both values with a space, so an error type "TIMEOUT"
                // with a null response logs "TIMEOUT null". It logs "no error message" only when
                // both are null.
                EventTracker.recordEventWithProperties(
                    "ErrorCompletingPayment",
                    mapOf("ErrorMessage" to ("$errorType $response".takeIf { errorType != null || response != null } ?: "no error message"))
                )
                // The start-to-finish event is sent only when a timestamp is available.
                // EndDateTime is written into EventTracker's shared eventMap itself, so later
                // readers of that map also see the key.
                val ht = QrTransactionUtils.currentTimestamp()
                if (ht != null) {
                    val eventMap = EventTracker.eventMap
                    eventMap["EndDateTime"] = ht
                    EventTracker.recordEventWithProperties("PaymentRequestStartToFinish", eventMap)
                }
            }
        }
    }
}
