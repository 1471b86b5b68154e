package app.ui.screens

import app.core.AppVersionInfo
import app.signin2.LoginViewModelAction
import app.ui.components.J0_2
import app.ui.components.Z0_2
import app.util2.A0_2
import app.util2.c5_2
import app.util2.o5_2
import digital.purs.androidpurs.screens.plaidLinking.LeavingPlaidData
import h0.u_2
import h0.v_2
import h0.x0_2
import kotlin.jvm.internal.Lambda

/**
 * The two constructors fill the same fields with different meanings. The first fixes variant 2 and
 * holds data, sheet state and the continue callback. The second holds subtitle, action and
 * modifier for variants 0 and 1.
 */
class PlaidLinkLambda : Lambda<Unit>, (u_2, Int) -> Unit {

    val variant: Int
    val visible: Boolean
    val callback: Any?
    val title: String
    val payload: Any?
    val action: Any?
    val changed: Int

    constructor(
        visible: Boolean,
        data: LeavingPlaidData,
        title: String,
        sheetState: J0_2,
        onContinue: () -> Unit,
        changed: Int
    ) : super(2) {
        variant = 2
        this.visible = visible
        callback = data
        this.title = title
        payload = sheetState
        action = onContinue
        this.changed = changed
    }

    constructor(
        visible: Boolean,
        title: String,
        subtitle: String,
        onAction: LoginViewModelAction,
        modifier: s0.m_2,
        changed: Int,
        variant: Int
    ) : super(2) {
        this.variant = variant
        this.visible = visible
        this.title = title
        callback = subtitle
        payload = onAction
        action = modifier
        this.changed = changed
    }

    override fun invoke(p1: u_2, p2: Int) {
        when (variant) {
            // Variants 0 and 1 take the same path here.
            0, 1 -> {
                val i1 = v_2.T(changed or 1)
                val h = payload as LoginViewModelAction
                val f = title
                val g = callback as String
                o5_2.b(visible, f, g, h, action as s0.m_2, p1, i1)
            }

            else -> {
                if (((p2 and 0xb) == 2) && p1.D()) {
                    p1.V()
                } else {
                    val fillModifier = androidx.compose.foundation.layout.c_2.d(s0.j.b, 1.0f)
                    val alignment = s0.a_2.e
                    p1.b0(733328855)
                    val measurePolicy = U.t_2.c(alignment, false, p1)
                    p1.b0(-1323940314)
                    val compositeKeyHash = p1.N
                    val localMap = p1.o()
                    val factory = M0.j.b
                    val skippableContent = c5_2.c(fillModifier)
                    p1.e0()
                    // When p1.M is true, the node is created from factory; otherwise p0() runs.
                    // The key hash is rewritten when M is set or F() differs from it.
                    if (p1.M) {
                        p1.n(factory)
                    } else {
                        p1.p0()
                    }
                    v_2.Q(M0.j.f, p1, measurePolicy)
                    v_2.Q(M0.j.e, p1, localMap)
                    val hashSetter = M0.j.i
                    if (p1.M || p1.F() != compositeKeyHash) {
                        AppVersionInfo.updateCompositeKeyHash(compositeKeyHash, p1, compositeKeyHash, hashSetter)
                    }
                    AppVersionInfo.applyMaterializer(0, skippableContent, x0_2(p1), p1, 2058660585)
                    val isLoading = visible
                    if (isLoading) {
                        // Each branch's b0 call is paired with a u(false) in the same branch. Keep
                        // the pairs balanced and the keys distinct when editing.
                        p1.b0(232589713)
                        Z0_2.a(null, 0L, 0.0f, 0L, 0, p1, 0, 31)
                        p1.u(false)
                    } else if (!isLoading) {
                        p1.b0(232589806)
                        A0_2.f(
                            callback as LeavingPlaidData,
                            title,
                            payload as J0_2,
                            action as () -> Unit,
                            p1,
                            (changed shr 3 and 0x70) or 0x208 or (changed shl 9 and 0x1c00)
                        )
                        p1.u(false)
                    } else {
                        p1.b0(232589953)
                        p1.u(false)
                    }
                    AppVersionInfo.endLayoutGroups(p1, false, true, false, false)
                }
            }
        }
    }

}
