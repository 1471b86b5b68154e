package app.eula

import R0.j
import R0.q_2
import R0.s_2
import V.e_2
import app.util2.t5
import k9.g_2
import n9.h_2

/**
 * Most kinds return Unit. Kinds 4 and 5 and the final branch return the result of comparing
 * against value.
 */
class CartAction(private val value: String, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(a: Any?): Any? {
        when (kind) {
            // Because value is never null, the error item's fallback text never appears here.
            0 -> {
                (a as e_2).a(
                    null,
                    null,
                    t5.d(
                        -950232411,
                        ResourceErrorItem(value, 0),
                        true
                    )
                )
                return Unit
            }

            1 -> {
                s_2.c(a as j, value)
                s_2.d(a, 5)
                return Unit
            }

            2 -> {
                s_2.c(a as j, value)
                return Unit
            }

            3 -> {
                s_2.c(a as j, value)
                s_2.d(a, 5)
                return Unit
            }

            4 -> {
                // This throws ClassCastException for a null or non-String argument.
                return ((a as String) == value)
            }

            5 -> {
                return (a as R8.j).a == value
            }

            6 -> {
                q_2.t.a(a as j, s_2.a[11], value)
                return Unit
            }

            7 -> {
                s_2.c(a as j, value)
                s_2.d(a, 5)
                return Unit
            }

            else -> {
                return h_2.Z(
                    value,
                    a as g_2
                )
            }
        }
    }
}
