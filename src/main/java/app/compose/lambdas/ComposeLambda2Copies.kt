package app.compose.lambdas

/**
 * Kinds 7, 8, 9, 11, 13, 14 and 15 of ComposeLambda2, moved out of ComposeLambda2.kt word for word:
 * Compose and Navigation library code that R8 merged into the class (a Transition's restart, a
 * LazyList item's content, the text selection handles, navigation-compose's dialog host, the
 * composer's remember/forget slot changes, vector painter groups). The build takes them from the
 * libraries (compose runtime/foundation/ui 1.10, navigation-compose 2.9), whose internals differ;
 * nothing calls them, and this file stays out of the build.
 */
class ComposeLambda2Copies(
    val changedFlags: Int,
    val kind: Int,
    val arg: Any?,
) {
    fun invoke(p1: Any?, p2: Any?): Any {
        when (kind) {
            7 -> {
                val composer = p1 as h0.u_2
                (p2 as Number).toInt()
                val changed = h0.v_2.T(changedFlags or 1)
                (arg as Q.H_2).a(changed, composer)
                return Unit
            }

            8 -> {
                val composer = p1 as h0.u_2
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.D()) {
                    composer.V()
                } else {
                    val item = arg as V.i_2
                    val intervals = item.b.a
                    // changedFlags is reused here as the item index, not as change bits.
                    val index = changedFlags
                    val interval = intervals.f(index)
                    // Index of the item inside its interval.
                    val localIndex = index - interval.a
                    val content = interval.c.d as o0.a_2
                    content.b0(item.c, localIndex, composer, 0)
                }
                return Unit
            }

            9 -> {
                val composer = p1 as h0.u_2
                (p2 as Number).toInt()
                val changed = h0.v_2.T(changedFlags or 1)
                a0.Y_2.h(arg as c0.y_2, composer, changed)
                return Unit
            }

            11 -> {
                val composer = p1 as h0.u_2
                (p2 as Number).toInt()
                val changed = h0.v_2.T(changedFlags or 1)
                e6.f4_2.a(arg as androidx.navigation.compose.n_2, composer, changed)
                return Unit
            }

            13 -> {
                val slotIndex = (p1 as Number).toInt()
                // p2 is tested for h0.u0_2 first. A value that is neither h0.u0_2 nor h0.n0_2
                // records nothing.
                val isRememberHolder = p2 is h0.u0_2
                val groupIndex = changedFlags
                val composer = arg as h0.u_2
                if (isRememberHolder) {
                    composer.E.j(groupIndex)
                    // The second argument is 0 for the h0.u0_2 case and 1 for the h0.n0_2 case
                    // below.
                    val change = h0.n_2(slotIndex, 0, p2)
                    composer.I(false)
                    composer.M(change)
                } else if (p2 is h0.n0_2) {
                    // owner is read before b is nulled. Clearing b first would skip the owner.u
                    // call.
                    val owner = p2.b
                    if (owner != null) {
                        owner.u(p2)
                    }
                    p2.b = null
                    p2.f = null
                    p2.g = null
                    composer.E.j(groupIndex)
                    val change = h0.n_2(slotIndex, 1, p2)
                    composer.I(false)
                    composer.M(change)
                }
                return Unit
            }

            14 -> {
                val composer = p1 as h0.u_2
                (p2 as Number).toInt()
                val changed = h0.v_2.T(changedFlags or 1)
                (arg as i1.m_2).a(changed, composer)
                return Unit
            }

            15 -> {
                val composer = p1 as h0.u_2
                (p2 as Number).toInt()
                val changed = h0.v_2.T(changedFlags or 1)
                (arg as i1.r_2).a(changed, composer)
                return Unit
            }

        }
        return Unit
    }
}
