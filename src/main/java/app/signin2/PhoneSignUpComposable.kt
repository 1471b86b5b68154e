package app.signin2

import app.cards.ui.showContent
import kotlin.jvm.internal.Lambda

class PhoneSignUpComposable(private val viewModel: LoginViewModel, private val kind: Int) : Lambda<Any>(2), (Any?, Any?) -> Any {
    override fun invoke(composerArg: Any?, changed: Any?): Any {
        when (this.kind) {
            0 -> {
                val composer = composerArg as h0.u_2
                // changed and 11 equals 2 only when bit 1 is set and bits 0 and 3 are clear. For
                // example 2 gives 2, but 3 gives 3 and 10 gives 10. Only in that case can
                // composer.V() run instead of the content.
                if ((changed as Number).toInt() and 11 != 2 || !composer.D()) {
                    showContent(this.viewModel, composer, 8)
                } else {
                    composer.V()
                }
                return Unit
            }
            else -> {
                val composer = composerArg as h0.u_2
                if ((changed as Number).toInt() and 11 != 2 || !composer.D()) {
                    // Any kind other than 0 renders the error text. The cast throws if
                    // message.value is null or not a String.
                    app.ui.components.L2.b(
                        (this.viewModel.errorMessenger.message.value as String),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        131070
                    )
                } else {
                    composer.V()
                }
                return Unit
            }
        }
    }
}
