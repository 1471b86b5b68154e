/*
 * Follows r()?.c links to the last one and returns the node reached there. Also builds an
 * INVARIANT m_2.
 */
package app.util2

import M0.V_2
import M0.e0
import kotlin.jvm.internal.C_2
import l9.m_2
import l9.n_2

object TreeUtils {

    fun V_2.findRootNode(): V_2 {
        var outerNodeCoordinator = this.h.h
        while (outerNodeCoordinator.r()?.c != null) {
            outerNodeCoordinator = outerNodeCoordinator.r()?.c!!
        }
        // Both the cast to e0 and the !! on I0() throw if the last link does not meet them.
        return (outerNodeCoordinator.n0.d as e0).I0()!!
    }

    fun C_2.invariantProjection(): m_2 = m_2(n_2.INVARIANT, this)
}
