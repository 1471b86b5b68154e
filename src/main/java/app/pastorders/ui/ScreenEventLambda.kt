/*
 * Zero-argument callbacks: kinds 0 and 1 do nothing, while the view-model constructor builds kind
 * 2, which records an ErrorFetchingScreenShown event without keeping the view model.
 */
package app.pastorders.ui

import app.eula2.EventTracker

class ScreenEventLambda private constructor(private val kind: Int) : () -> Unit {
    companion object {
        @JvmField
        val noopFirst = ScreenEventLambda(0)

        @JvmField
        val noopSecond = ScreenEventLambda(1)
    }

    constructor(viewModel: PhoneSignUpViewModel) : this(2) {}

    override fun invoke() {
        when (kind) {
            0, 1 -> {}
            else -> EventTracker.recordNamedEvent("ErrorFetchingScreenShown")
        }
    }
}
