/*
 * Moves the owner's PIN setup between steps as a no-argument action chosen by kind. Kind 0 clears
 * both PIN values and goes back to CREATING_PIN, and kind 1 moves on to CONFIRMING_PIN. Any other
 * value marks the PIN CONFIRMED, records completion events and starts a background job.
 */
package app.compose.lambdas

import androidx.lifecycle.viewModelScope
import app.eula2.EventTracker
import app.hours.ScheduleUtils
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ResetPinAction(
    val owner: BankLinkViewModel,
    val kind: Int,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                owner.run {
                    userPin.value = ""
                    pinInput.value = ""
                    pinStep.value = PinStep.CREATING_PIN
                }
            }

            1 -> {
                val step = PinStep.CONFIRMING_PIN
                owner.pinStep.value = step
            }

            else -> {
                owner.pinStep.value = PinStep.CONFIRMED
                EventTracker.recordEventWithProperties(
                    "accountLinkProcessFinished",
                    mapOf("succeeded" to "true"),
                )
                val timestamp = ScheduleUtils.currentTimestamp()
                // BankLinkStartToFinish is recorded only when a timestamp is available; a null
                // timestamp skips that event.
                if (timestamp != null) {
                    val properties = EventTracker.propertyMap
                    properties.put("EndDateTime", timestamp)
                    EventTracker.recordEventWithProperties("BankLinkStartToFinish", properties)
                }
                // The job runs on the IO dispatcher in owner's viewModelScope, so it is cancelled
                // when that view model is cleared.
                owner.viewModelScope.launch(Dispatchers.IO) { TermsCheckCoroutine() }
            }
        }
    }
}
