package app.ui.screens

import app.util2.m5_2
import h0.u_2
import h0.v_2
import kotlin.jvm.internal.Lambda

class ContentLayoutLambda(
    val colorOne: Long,
    val colorTwo: Long,
    val colorThree: Long,
    val content: () -> Unit,
    val modifier: s0.m_2,
    val changed: Int
) : Lambda<Unit>(2), (u_2, Int) -> Unit {

    override fun invoke(composer: u_2, p2: Int) {
        // Bit 0 of changed is forced on before v_2.T: 4 becomes 5, and 5 stays 5.
        val i = v_2.T(changed or 1)
        m5_2.b(colorOne, colorTwo, colorThree, content, modifier, composer, i)
    }

}
