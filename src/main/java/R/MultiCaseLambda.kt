/*
 * Dispatches on caseId to one of many unrelated callback bodies, each casting captured and p1 to
 * the types that body expects. A caseId outside 0 to 28 falls to the else branch, and a captured
 * or p1 of the wrong type throws ClassCastException at its cast. Several bodies change fields of
 * the captured object, so state such as a scroll remainder or a pending pager scroll lives there
 * between calls, not in this class.
 */
package R

import android.content.Context
import android.os.Bundle
import app.ui.components.J0_2
import app.util2.Y4_2
import app.util2.d4_2
import app.cards.ui.i4_2
import kotlin.math.abs

/** Lambda bodies sharing one class; [caseId] selects the body that [invoke] runs on [captured]. */
class MultiCaseLambda(
    val captured: Any?,
    val caseId: Int,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? =
        when (caseId) {
            0 -> {
                (captured as s9.u_2).x(Unit)
                Unit
            }
            1 -> {
                // Case 1 adds the incoming amount and the remainder kept from the previous call to
                // the current position, then passes that candidate to Y4_2.f with zero and
                // maxPosition as bounds.
                val proposedCascade = (p1 as Number).toFloat()
                val self = captured as ScrollPositionState
                val proposedCandidate = self.position.c() + proposedCascade + self.accumulator
                val newOffset = Y4_2.f(proposedCandidate, 0.0f, self.maxPosition.c().toFloat())
                // When Y4_2.f returned the candidate unchanged, the whole input is reported as
                // consumed; otherwise only the actual movement delta is reported.
                val absorbed = proposedCandidate == newOffset
                val delta = newOffset - self.position.c()
                val consumedInt = g9.a_2.c(delta)
                self.position.f(self.position.c() + consumedInt)
                // Keeps the part of delta that the integer step dropped for the next call, so
                // small scrolls are not lost; for example, a delta of 2.8 stepped as 2 leaves 0.8.
                self.accumulator = delta - consumedInt
                if (absorbed) proposedCascade else delta
            }
            2 -> {
                R0.s_2.d(p1 as R0.j, (captured as R0.g_2).a)
                Unit
            }
            3 -> {
                val coords = p1 as K0.s_2
                (captured as S.f_2).h = coords
                Unit
            }
            4 -> {
                val from = p1 as H0.w_2
                val position = H0.u_2.g(from, false)
                (captured as a0.V_2).invoke(from, w0.b_2(position))
                from.a()
                Unit
            }
            5 -> {
                val change = p1 as H0.w_2
                ((captured as S.Q_2).q as (H0.w_2) -> Boolean).invoke(change)
            }
            // Substitutes a marker when the element is the collection itself, which stops toString
            // from recursing without end; case 7 does the same for map keys and values.
            6 -> if (p1 === (captured as S8.a_2)) "(this Collection)" else p1.toString()
            7 -> {
                val entry = p1 as Map.Entry<*, *>
                val self = captured as S8.e_2
                buildString {
                    append(if (entry.key === self) "(this Map)" else entry.key.toString())
                    append('=')
                    append(if (entry.value !== self) entry.value.toString() else "(this Map)")
                }
            }
            8 -> {
                val id = p1 as String
                val controller = captured as T1.u_2
                val backStackIds = controller.d
                val entryIds = ArrayList<Any?>()
                // Case 8 gathers the b of every entry in h's map into entryIds, then combines them
                // with the back stack ids d through S8.n_2.J.
                for (entry in ((controller.h as R8.f_2).getValue() as Map<*, *>).values) {
                    S8.t_2.o((entry as T1.r_2).b, entryIds)
                }
                val knownIds = S8.n_2.J(entryIds, backStackIds)
                // Yields true only when id is absent from the list combined from k's value and
                // knownIds.
                !S8.n_2.J((controller.k as R8.f_2).getValue() as List<*>, knownIds).contains(id)
            }
            9 -> {
                (captured as T4.f_2).k = true
                Unit
            }
            10 -> {
                // Case 10 negates the input to work in the pager's sign convention, and negates
                // the consumed amount back on return.
                var delta = -(p1 as Number).toFloat()
                val pagerState = captured as V.w_2
                var consumed = 0.0f
                // Scrolls only if c() permits a negative delta and a() permits a positive one; a
                // zero delta always passes, and otherwise nothing is consumed and zero is
                // returned.
                if ((!(delta < 0.0f) || pagerState.c()) && (!(delta > 0.0f) || pagerState.a())) {
                    // Pending scroll e must be at most half a pixel on entry, because every
                    // earlier call clears any larger leftover; otherwise check throws
                    // IllegalStateException.
                    check(abs(pagerState.e) <= 0.5f) {
                        "entered drag with non-zero pending scroll: " + pagerState.e
                    }
                    pagerState.e += delta
                    if (abs(pagerState.e) > 0.5f) {
                        val pending = pagerState.e
                        pagerState.l?.k()
                        if (pagerState.h) {
                            // scrolled is how much of the pending amount the call on l removed
                            // from e, and its sign sets the prefetch direction.
                            val scrolled = pending - pagerState.e
                            val layoutInfo = pagerState.i()
                            if (!(layoutInfo.h() as Collection<*>).isEmpty()) {
                                val forward = scrolled < 0.0f
                                // Index of the page just beyond the visible ones in the scroll direction
                                val index = if (forward) {
                                    (S8.n_2.G(layoutInfo.h()) as V.r_2).a + 1
                                } else {
                                    (S8.n_2.y(layoutInfo.h()) as V.r_2).a - 1
                                }
                                // Skips prefetching when this index was the one requested last
                                // time or lies outside zero to the item count.
                                if (index != pagerState.i && index >= 0 && index < layoutInfo.i()) {
                                    // A reversed direction leaves the earlier prefetch handle
                                    // pointing the wrong way, so it is cancelled before being
                                    // replaced.
                                    if (pagerState.k != forward) {
                                        pagerState.j_2?.cancel()
                                    }
                                    pagerState.k = forward
                                    pagerState.i = index
                                    val constraints = pagerState.q
                                    val prefetcher = pagerState.u.b as W.z_2?
                                    val handle: W.x_2
                                    if (prefetcher != null) {
                                        handle = W.y_2(index, constraints)
                                        prefetcher.e.b(handle)
                                        // Flag h stops the prefetcher from being posted again
                                        // while an earlier post is still set.
                                        if (!prefetcher.h) {
                                            prefetcher.h = true
                                            prefetcher.d.post(prefetcher)
                                        }
                                    } else {
                                        handle = W.e_2.a
                                    }
                                    pagerState.j_2 = handle
                                }
                            }
                        }
                    }
                    // Any pending amount above half a pixel is taken out of delta and dropped; for
                    // example, input 3 gives delta -3, and if e is still -3 here, consumed is 0
                    // and the call returns 0.
                    if (!(abs(pagerState.e) <= 0.5f)) {
                        delta -= pagerState.e
                        pagerState.e = 0.0f
                    }
                    consumed = delta
                }
                -consumed
            }
            11 -> {
                val entry = p1 as T1.j
                C1.o_2(1, captured as V1.f_2, entry)
            }
            12 -> B0.N_2(captured as W.p_2, 2)
            13 -> B0.N_2(captured as W.v_2, 3)
            14 -> {
                val el = p1
                val list = (captured as l9.h_2).invoke() as V.i_2
                var index = 0
                var found = -1
                // Linear search by equals that returns the first matching index, or -1 when no
                // element matches or the list is empty.
                while (index < list.c()) {
                    if (list.d(index).equals(el)) {
                        found = index
                        break
                    }
                    index++
                }
                found
            }
            15 -> {
                val node = p1 as R0.j
                R0.q_2.z.a(node, R0.s_2.a[18], captured as S0.a_2)
                Unit
            }
            16 -> {
                val src = p1 as Y0.L_2
                // Copies src with its first field set to null before passing the copy to the
                // captured object.
                val request = Y0.L_2(null, src.b, src.c, src.d, src.e)
                (captured as Y0.p_2).a(request).getValue()
            }
            17 -> B0.N_2(captured as c0.y_2, 4)
            18 -> {
                val delta = (p1 as Number).toFloat()
                val scrollerState = captured as a0.s0_2
                val absoluteTargetScroll = scrollerState.a.c() + delta
                // Keeps the position between zero and b; with a at 90, b at 100 and delta 25, the
                // target 115 overshoots, so only 10 is applied and returned.
                val watchdogCoolDown = if (absoluteTargetScroll > scrollerState.b.c()) {
                    scrollerState.b.c() - scrollerState.a.c()
                } else if (absoluteTargetScroll < 0f) {
                    -scrollerState.a.c()
                } else {
                    delta
                }
                scrollerState.a.e(scrollerState.a.c() + watchdogCoolDown)
                watchdogCoolDown
            }
            19 -> {
                val layer = p1 as androidx.compose.ui.platform.I0_2
                val owner = captured as androidx.compose.ui.platform.I_2
                // Observes the layer only while it is still held in its own b collection.
                if (layer.b.contains(layer)) {
                    owner.d.getSnapshotObserver()
                        .a(layer, owner.J, androidx.compose.ui.platform.s_2(1, layer, owner))
                }
                Unit
            }
            20 -> B0.N_2(captured as androidx.compose.ui.platform.k0_2, 5)
            21 -> {
                (captured as r9.e_2).j(Unit)
                Unit
            }
            22 -> {
                val sys = p1 as Bundle
                val controller = i4_2.a(captured as Context)
                // Feeds the Bundle to the new controller through v before returning it.
                controller.v(sys)
                controller
            }
            23 -> {
                val acc = p1 as MutableList<Any?>
                val b = (captured as b0.f_2).F0().n
                b?.let { acc.add(it) }
                // Returns whether anything was added to acc.
                b != null
            }
            24 -> {
                val result = p1 as MutableList<Any?>
                val cache = (captured as b0.g_2).F0()
                var layoutResult: T0.D_2? = null
                val direction = cache.o
                // A layout result is built only when o, i, j and n are all non-null; the body
                // returns false in every case and adds to result only what it built.
                if (direction != null) {
                    val density = cache.i
                    if (density != null) {
                        val text = T0.f_2(cache.a, null, 6)
                        if (cache.j != null && cache.n != null) {
                            val constraints = f1.a_2.a(cache.p, 0, 0, 0, 0, 10)
                            val placeholders = S8.v_2.a
                            layoutResult = T0.D_2(
                                T0.C_2(
                                    text, cache.b, placeholders, cache.f, cache.e, cache.d,
                                    density, direction, cache.c, constraints,
                                ),
                                T0.j(
                                    B2.a_2(text, cache.b, placeholders, density, cache.c),
                                    constraints, cache.f, d6.t0_2.a(cache.d, 2),
                                ),
                                cache.l,
                            )
                        }
                    }
                }
                layoutResult?.let { result.add(it) }
                false
            }
            25 -> {
                val position = ((captured as () -> Any?).invoke() as w0.b_2).a
                w0.b_2(position)
            }
            // Wraps the state reading passed through g9.a_2.c as first component with zero as
            // second; case 28 puts the reading in the second position instead.
            26 -> f1.g_2(d4_2.a(g9.a_2.c((captured as d0.b0_2).a.e()), 0))
            27 -> {
                (captured as unnamed.d_2).invoke()
                Unit
            }
            28 -> f1.g_2(d4_2.a(0, g9.a_2.c((captured as J0_2).b.e())))
            else -> {
                (captured as E8.O_2).invoke()
                Unit
            }
        }
}
