package app.eula

import U.X_2
import androidx.compose.foundation.lazy.a_2
import app.ui.components.L2
import app.ui.components.s_2
import h0.u_2

/**
 * Kind 0 casts the first argument to a_2; any other kind casts it to X_2.
 */
class ResourceErrorItem(private val text: String?, private val kind: Int) :
    (Any?, Any?, Any?) -> Unit {
    override fun invoke(a: Any?, b: Any?, c: Any?) {
        when (kind) {
            0 -> {
                val itemScope = a as a_2
                val composer = b as u_2
                // For example, 16 and 81 is 16, so skipping can happen, while 17 and 81 is 17,
                // which forces drawing.
                val changed = (c as Number).toInt()
                // Skip when the composer reports that nothing changed.
                if ((changed and 81) == 16 && composer.D()) {
                    composer.V()
                } else {
                    // Null text shows "error fetching resource". Only this kind passes a value
                    // from composer.l, and it ends with 131066 rather than 131070.
                    L2.b(
                        text
                            ?: "error fetching resource",
                        null,
                        (composer.l(d0.u_2.a) as s_2).f(),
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
                        (0 shl 3),
                        0,
                        131066
                    )
                }
            }

            else -> {
                val buttonScope = a as X_2
                val composer = b as u_2
                val changed = (c as Number).toInt()
                // This is the same skip test as kind 0.
                if ((changed and 81) == 16 && composer.D()) {
                    composer.V()
                } else {
                    // Unlike kind 0, text is passed as given, with no fallback for null.
                    L2.b(
                        text,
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
                        (0 shl 3),
                        0,
                        131070
                    )
                }
            }
        }
    }

}
