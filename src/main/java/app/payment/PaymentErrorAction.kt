package app.payment

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.eula2.EventTracker
import app.qr.QrTransactionUtils

/**
 * One class backs two callbacks, and which picks the branch. 0 draws a padded button; any other
 * value reports a failed payment.
 */
class PaymentErrorAction(
    val viewModel: QRCodePaymentViewModel,
    val which: Int
) : (Any?, Any?) -> Unit {
    override fun invoke(first: Any?, second: Any?) {
        when (which) {
            0 -> {
                // Branch 0 expects a Composer and an Int of changed flags, and any other argument
                // types throw ClassCastException.
                val composer = first as Composer
                // Skip when nothing changed and the composer allows it
                if (((second as Int) and 0b1011) == 0b0010 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = androidx.compose.foundation.layout.a_2.h(
                        androidx.compose.foundation.layout.c_2.e(Modifier, 1.0f), 12
                    )
                    // Padded button whose click runs PaymentButtonAction
                    C3.j.a(
                        PaymentButtonAction(viewModel, 1), modifier, false,
                        null, null, null, null, null, null,
                        PaymentComposables.buttonContent, composer, 805306416, 508
                    )
                }
            }
            else -> {
                // Either argument may be null. A null error type is stored as the error message
                // unchanged.
                val errorType = first as String?
                val response = second as String?
                viewModel.screenState.value = ScreenState.POST_FAILED
                viewModel.isLoading.value = false
                viewModel.errorMessage.value = errorType
                EventTracker.recordEventWithProperties(
                    "ErrorCompletingPayment",
                    mapOf("ErrorMessage" to ("$errorType $response" ?: "no error message"))
                )
                // The timing event is sent only when markStart returns non-null. EndDateTime is
                // written into EventTracker.eventMap before that map is sent.
                val ht = QrTransactionUtils.markStart()
                if (ht != null) {
                    val eventMap = EventTracker.eventMap
                    eventMap["EndDateTime"] = ht
                    EventTracker.recordEventWithProperties("PaymentRequestStartToFinish", eventMap)
                }
            }
        }
    }
}
