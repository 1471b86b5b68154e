package app.store.ui

import app.checkout.CheckoutViewModel
import app.util2.InfoRows
import app.util2.StoreScreenContent
import digital.purs.androidpurs.screens.store.Period

/**
 * Two-argument composable call chosen by caseIndex. Cases 0 and 2 take their changed flags from
 * intArg and pass flags as a separate argument; cases 1 and 3 take them from flags and pass intArg
 * as data.
 */
class ComposeCallLambda(
    val arg0: Any?,
    val arg1: Any?,
    val intArg: Int,
    val flags: Int,
    val caseIndex: Int
) : (Any?, Any?) -> Any? {

    /**
     * Stores content in arg1 and bottomPadding in intArg, and selects the else branch.
     */
    constructor(density: K0.d0_2, bottomPadding: Int, content: o0.a_2, changed: Int) :
        this(density, content, bottomPadding, changed, 4)

    /**
     * Stores the second string in arg1 and intValue in intArg, and selects case 1.
     */
    constructor(first: String, intValue: Int, changed: Int, second: String) :
        this(first, second, intValue, changed, 1)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val composer = p1 as h0.u_2
                // The low bit is always set before the flags go through T.
                val key = h0.v_2.T(intArg or 1)
                VectorRendering.renderGroup(arg0 as GroupNode, arg1 as Map<*, *>, composer, key, flags)
                Unit
            }
            1 -> {
                val composer = p1 as h0.u_2
                val key = h0.v_2.T(flags or 1)
                InfoRows.InfoRow(intArg, arg0 as String, arg1 as String, composer, key)
                Unit
            }
            2 -> {
                val composer = p1 as h0.u_2
                val key = h0.v_2.T(intArg or 1)
                StoreScreenContent.StoreClosedMessage(arg0 as s0.m_2, arg1 as T1.C_2, composer, key, flags)
                Unit
            }
            3 -> {
                val composer = p1 as h0.u_2
                val key = h0.v_2.T(flags or 1)
                StoreScreenContent.PeriodRow(arg0 as CheckoutViewModel, arg1 as Period, intArg, composer, key)
                Unit
            }
            else -> {
                val composer = p1 as h0.u_2
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.D()) {
                    composer.V()
                } else {
                    // intArg is converted through the density's m0 before it is used as the bottom
                    // value.
                    val bottom = (arg0 as K0.d0_2).m0(intArg)
                    // The flags are shifted right by 6 and masked with 0x70 for the content call;
                    // for example, flags 0x400 give 0x10.
                    val zero = 0f
                    // Only the bottom edge gets padding.
                    val padding = U.S_2(zero, zero, zero, bottom)
                    (arg1 as o0.a_2).invoke(padding, composer, (flags shr 6) and 0x70)
                }
                Unit
            }
        }
    }
}
