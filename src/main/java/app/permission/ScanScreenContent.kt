package app.permission

import U.W_2
import androidx.compose.ui.platform.m0_2
import app.components.MessageComposables
import theme.AppFonts
import app.ui.components.L2
import app.ui.components.l0_2
import app.util2.c5_2
import app.util2.g6
import h0.j0_2
import h0.x0_2

/**
 * Composable lambdas taking a composer and change flags, sharing one class; id picks which content
 * is emitted.
 */
class ScanScreenContent(arity: Int, val id: Int) : kotlin.jvm.internal.m_2(arity), e9.e_2 {

    override fun invoke(o: Any?, o1: Any?): Any? {
        val unit = R8.y_2.a
        when (id) {
            0 -> {
                val composer = o as h0.u_2
                // Within mask 0xb only the value 2 allows the skip path. Flags 3 or 10 give 3 or
                // 10, so the content is emitted.
                if (((o1 as Number).toInt() and 0xb) == 2 && composer.D()) {
                    composer.V()
                } else {
                    val verticalAlignment: s0.c_2 = s0.a_2.k
                    val modifierCompanion: s0.j = s0.j.b
                    val mod: s0.m_2 = androidx.compose.foundation.layout.a_2.j(modifierCompanion, 24f, 0.0f, 2)
                    composer.b0(693286680)
                    val rowMeasure: K0.F_2 = W_2.a(U.l_2.a, verticalAlignment, composer)
                    composer.b0(-1323940314)
                    // The hash is read before the node step so it can be compared with
                    // composer.F() at the check below.
                    val compositeKeyHash = composer.N
                    val localMap: j0_2 = composer.o()
                    val nodeFactory: M0.o_2 = M0.j.b
                    val materializer: o0.a_2 = c5_2.c(mod)
                    composer.e0()
                    // composer.M selects between creating the node from nodeFactory and calling
                    // p0. The measure policy and local map below are set on both paths.
                    if (composer.M) {
                        composer.n(nodeFactory)
                    } else {
                        composer.p0()
                    }
                    h0.v_2.Q(M0.j.f, composer, rowMeasure)
                    h0.v_2.Q(M0.j.e, composer, localMap)
                    val setKeyHash: M0.i_2 = M0.j.i
                    // Stores the key hash only when the node is new or the hash changed
                    if (composer.M || composer.F() != compositeKeyHash) {
                        A.j.z(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                    }
                    A.j.A(0, materializer, x0_2(composer), composer, 2058660585)
                    L2.b(
                        "SCAN", null, 0L, 0L, null, null, AppFonts.heading, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 1572870, 0, 131006
                    )
                    U.A_2.b(composer, androidx.compose.foundation.layout.c_2.l(modifierCompanion, 12f))
                    // Keep the string passed to m0_2.E in step with anything that looks this icon
                    // up by it.
                    l0_2.a(
                        g6.b(2131230892, composer), "qr code scanning icon",
                        m0_2.E(modifierCompanion, "QR_CODE_SCANNER_ICON"), 0L, composer, 440, 8
                    )
                    A.j.C(composer, false, true, false, false)
                }
                return unit
            }
            1 -> {
                val composer = o as h0.u_2
                if (((o1 as Number).toInt() and 0xb) == 2 && composer.D()) {
                    composer.V()
                } else {
                    h0.v_2.a
                    L2.b(
                        "Are you sure you want to unlink your account? You will not be able to link the same account again.",
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6,
                        0, 131070
                    )
                }
                return unit
            }
            else -> {
                val composer = o as h0.u_2
                if (((o1 as Number).toInt() and 0xb) == 2 && composer.D()) {
                    composer.V()
                } else {
                    h0.v_2.a
                    MessageComposables.ErrorText(
                        "There was an error fetching your transaction history. 🙃", null, null, null,
                        false, composer, 24582, 14
                    )
                }
                return unit
            }
        }
    }

    companion object {
        /**
         * HISTORY_ERROR reaches the else branch, as would any id above 1.
         */
        @JvmField val SCAN_LABEL = ScanScreenContent(2, 0)
        @JvmField val UNLINK_WARNING = ScanScreenContent(2, 1)
        @JvmField val HISTORY_ERROR = ScanScreenContent(2, 2)
    }
}
