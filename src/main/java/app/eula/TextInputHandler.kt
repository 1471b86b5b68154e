package app.eula

import h0.g0_2
import n9.h_2

class TextInputHandler(
    private val handler: ProfileScreenState,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(a: Any?) {
        when (kind) {
            0 -> {
                // A null input is stored as empty text in both options and dataSource.
                val s = a as String?
                val e = handler
                (e.options as g0_2).value = s ?: ""
                val s1 = s ?: ""
                val d = e.dataSource as g0_2
                d.value = s1
                val value = d.value as CharSequence?
                if ((value == null || value.length == 0) && e.moduleRequested) {
                    val b = true
                    (e.host as g0_2).value = b
                }
            }

            else -> {
                val s = a as String
                // Line breaks are not accepted as input.
                if (!h_2.v(s, "\n", false)) {
                    (handler.options as g0_2).value = s
                    (handler.detector as g0_2).value = null
                }
            }
        }
    }

}
