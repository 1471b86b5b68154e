/*
 * Handles input for ProfileScreenState fields, writing through their untyped MutableState
 * properties. Kind 0 takes a nullable string and writes it, or an empty string for null, into both
 * orderName and dataSource. Any other kind stores the input in orderName and clears errorText, but
 * only when the input contains no newline.
 */
package app.eula

import kotlin.text.contains
private typealias g0_2 = androidx.compose.runtime.MutableState<Any?>

class TextInputHandler(
    private val handler: ProfileScreenState,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(a: Any?) {
        when (kind) {
            0 -> {
                val s = a as String?
                val e = handler
                (e.orderName as g0_2).value = s ?: ""
                val s1 = s ?: ""
                val d = e.dataSource as g0_2
                d.value = s1
                val value = d.value as CharSequence?
                if ((value == null || value.length == 0) && e.moduleRequested) {
                    val b = true
                    (e.showErrors as g0_2).value = b
                }
            }

            else -> {
                val s = a as String
                // Line breaks are not accepted as input.
                if (!s.contains("\n", false)) {
                    (handler.orderName as g0_2).value = s
                    (handler.errorText as g0_2).value = null
                }
            }
        }
    }

}
