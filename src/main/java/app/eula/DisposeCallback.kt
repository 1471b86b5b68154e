package app.eula

import androidx.compose.ui.platform.SoftwareKeyboardController as i0_2

/**
 * All kinds behave the same: they call a() on callback and do nothing when it is null.
 */
class DisposeCallback(private val callback: i0_2?, private val kind: Int) : () -> Unit {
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
