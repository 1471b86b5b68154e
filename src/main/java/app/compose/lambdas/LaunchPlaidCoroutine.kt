/*
 * Prepares the bank link view model and starts the link activity. It clears the custom-link flag,
 * pending intent and session id so values from an earlier attempt do not carry over. It stores
 * StartDateTime in the shared event properties when a timestamp exists, launches the intent, then
 * selects PURS as the checkout payment type.
 */
package app.compose.lambdas

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.checkout.CheckoutViewModel
import app.checkout.PaymentType
import app.eula2.EventTracker
import app.hours.ScheduleUtils

internal suspend fun LaunchPlaidCoroutine(
    viewModel: BankLinkViewModel,
    launcher: ActivityResultLauncher<Intent>,
    intent: Intent,
    checkoutViewModel: CheckoutViewModel,
) {
    viewModel.linkingThroughCustom.value = false
    viewModel.pendingIntent.value = null
    viewModel.webScraperSessionId.value = null
    val startDateTime = ScheduleUtils.currentTimestamp()
    if (startDateTime != null) {
        EventTracker.propertyMap["StartDateTime"] = startDateTime
    }
    launcher.launch(intent)
    checkoutViewModel.paymentType.value = PaymentType.PURS
}
