/*
 * Callback that handles one of two inputs, chosen by mode: a TippingOption tapped in the tip
 * selector, or a JSONObject holding a payment request. For the JSON case it decodes the request
 * into viewModel.paymentData and sets screenState to READY or FETCH_FAILED. It then selects an
 * initial tip on feeCalculator and stores a start timestamp in the event map.
 */
package app.payment

import app.hours.ScheduleUtils
import app.eula2.EventTracker
import app.util2.CrashLogger as RollbarStore
import app.checkout.JsonConfigs as JsonConfig
import digital.purs.androidpurs.screens.qrCodePayments.QRCodePaymentData
import digital.purs.androidpurs.screens.store.TippingOption
import kotlinx.serialization.json.Json
import org.json.JSONObject
import kotlin.jvm.internal.Lambda

/**
 * Mode 0 selects a tipping option; any other mode reads the payment request JSON
 * into the view model and selects the default tip.
 */
class PaymentResultHandler(
    private val viewModel: QRCodePaymentViewModel,
    private val mode: Int
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                viewModel.feeCalculator.selectOption(p1 as TippingOption)
            }
            else -> {
                // toString serializes the object to text so that the kotlinx Json decoder,
                // configured by JsonConfig.builder, can read it.
                val json = p1 as JSONObject
                val screenState = viewModel.screenState
                val paymentData = viewModel.paymentData
                try {
                    val format = Json(builderAction = JsonConfig.builder)
                    paymentData.value = format.decodeFromString(
                        QRCodePaymentData.serializer(), json.toString()
                    )
                    screenState.value = FetchState.READY
                } catch (e: Exception) {
                    e.printStackTrace()
                    paymentData.value = null
                    screenState.value = FetchState.FETCH_FAILED
                    RollbarStore.reporter?.report(e, "error parsing user payment request $json")
                }
                // Tip selection runs after both outcomes; after a failure, orDefaultOptions is
                // given null.
                val tippingOptions = paymentData.value?.tipping_options
                val tipping = viewModel.feeCalculator
                val withDefaults = tipping.orDefaultOptions(tippingOptions)
                val selectedIndex = withDefaults.default_selection
                // default_selection is an index into the options list, so 1 picks the second
                // option; when it is null, feeCalculator.defaultOption is used.
                val selectedOption = if (selectedIndex != null) {
                    withDefaults.options[selectedIndex.toInt()]
                } else {
                    tipping.defaultOption
                }
                tipping.selectOption(selectedOption)
                val startDateTime = ScheduleUtils.currentTimestamp()
                if (startDateTime != null) {
                    EventTracker.eventMap["StartDateTime"] = startDateTime
                }
            }
        }
    }
}
