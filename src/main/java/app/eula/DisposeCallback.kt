/*
 * Hides the software keyboard when invoked, but only if a controller was supplied; a null
 * controller does nothing. All three kind branches run the same code, so kind does not change the
 * outcome.
 */
package app.eula

import androidx.compose.ui.platform.SoftwareKeyboardController

class DisposeCallback(private val callback: SoftwareKeyboardController?, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                if (callback != null) {
                    callback.hide()
                }
            }

            1 -> {
                if (callback != null) {
                    callback.hide()
                }
            }

            else -> {
                if (callback != null) {
                    callback.hide()
                }
            }
        }
    }

}
