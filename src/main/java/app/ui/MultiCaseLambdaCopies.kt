/*
 * Runs one of five bodies chosen by [caseIndex], and each body casts the five untyped constructor
 * fields to the types it needs, so a field of the wrong type for the chosen case throws
 * ClassCastException at the cast. Cases 0 and 1 and any unknown index return Unit. Case 2 returns
 * the transition spec it builds, and cases 3 and 4 return a new B0.N_2 around the holder or popup.
 * Cases 0 and 2 keep state across calls in the objects they receive: case 0 keeps a flag in
 * [first] and a cursor in [third], and case 2 keeps a map of z-index values in [first].
 */
package app.ui

import T1.C_2
import T1.j
import a0.e0
import a0.u0_2
import android.os.Bundle
import app.util2.Y4_2
import h0.P0_2
import h0.Z_2
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Compose, Navigation and Activity library internals that R8 merged into MultiCaseLambda (kinds 0-4:
 * NavController's back-stack restore, the text field cursor, NavHost's z-index transitions, the
 * activity-result launcher, Popup). They repeat code that the build takes from the real libraries,
 * so they were moved out of MultiCaseLambda.kt; nothing calls them, and this file stays out of the build.
 */
class MultiCaseLambdaCopies(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val caseIndex: Int,
) : Lambda<Any>(1), (Any) -> Any {

    override fun invoke(obj: Any): Any {
        return when (caseIndex) {
            0 -> {
                val entry = obj as j
                (first as Ref.BooleanRef).element = true
                @Suppress("UNCHECKED_CAST")
                val entries = second as ArrayList<j>
                // indexOf compares with equals and gives -1 when the entry is not in [second].
                val index = entries.indexOf(entry)
                val restoredEntries: List<j>
                // With the cursor at 2 and the entry at index 4, entries 2 to 4 are taken (subList
                // excludes the end, 5) and the cursor moves to 5, so the next call starts after
                // this entry. An entry found before the cursor makes subList throw.
                if (index != -1) {
                    // Takes the entries from the last handled position up to this entry.
                    val nextIndex = third as Ref.IntRef
                    val start = nextIndex.element
                    val end = index + 1
                    restoredEntries = entries.subList(start, end)
                    nextIndex.element = end
                } else {
                    // An entry that is not found passes an empty list and leaves the cursor where
                    // it was.
                    restoredEntries = emptyList()
                }
                val destination = entry.b
                (fourth as C_2).a(destination, fifth as Bundle, entry, restoredEntries)
                Unit
            }

            1 -> {
                val scope = obj as M0.L_2
                scope.a()
                val cursorAlpha = Y4_2.f(((first as Q.c_2).c() as Number).toFloat(), 0.0f, 1.0f)
                // cursorAlpha is Y4_2.f of the read value with bounds 0 and 1. A result of exactly
                // 0 skips everything below, including the layout lookup.
                if (cursorAlpha != 0.0f) {
                    val value = third as Z0.y_2
                    T0.E_2.c
                    // The upper 32 bits of value.b are shifted down into an Int, so a packed value
                    // whose high half is 7 gives a start of 7.
                    val start = (value.b shr 32).toInt()
                    val transformedStart = (second as Z0.n_2).i(start)
                    val layoutResult = (fourth as u0_2).c()
                    // Without a layout result the rectangle is all zeros, so the line starts from
                    // 0 before the x adjustment.
                    val cursorRect = if (layoutResult != null) {
                        layoutResult.a.c(transformedStart)
                    } else {
                        w0.c_2(0.0f, 0.0f, 0.0f, 0.0f)
                    }
                    val cursorWidth = scope.u(e0.b)
                    val halfWidth = cursorWidth / 2
                    // Keeps the cursor line inside the drawing area.
                    val x = Y4_2.d(cursorRect.a + halfWidth, w0.e_2.d(scope.a.g()) - halfWidth)
                    val top = app.cards.ui.B_2.a(x, cursorRect.b)
                    val bottom = app.cards.ui.B_2.a(x, cursorRect.d)
                    z0.d_2.h0(scope, fifth as x0.m_2, top, bottom, cursorWidth, cursorAlpha, 432)
                }
                Unit
            }

            2 -> {
                val scope = obj as P.n_2
                var zIndex = 0.0f
                val transitionSpec: P.y_2
                // Only a scope whose a() is in the list held by [fifth] gets a stored z-index. Any
                // other scope gets the default enter and exit with z-index 0.
                if (((fifth as P0_2).getValue() as List<*>).contains(scope.a())) {
                    val initialId = (scope.a() as j).f
                    @Suppress("UNCHECKED_CAST")
                    val zIndices = first as MutableMap<String, Float>
                    val storedZIndex = zIndices[initialId]
                    // An id seen for the first time is recorded as 0, and the calculation starts
                    // from 0.
                    if (storedZIndex != null) {
                        zIndex = storedZIndex
                    } else {
                        zIndices[(scope.a() as j).f] = 0.0f
                    }
                    // With a stored 2 for the initial id, a pop stores 1 for the target and
                    // navigating forward stores 3. Equal ids keep 2.
                    if ((scope.c() as j).f != (scope.a() as j).f) {
                        // Popping draws the new entry below the old one, navigating draws it above.
                        if ((second as androidx.navigation.compose.i_2).c.getValue() as Boolean) {
                            zIndex -= 1.0f
                        } else {
                            zIndex += 1.0f
                        }
                    }
                    // Storing the target's value makes it the starting point for the next
                    // transition out of that entry.
                    zIndices[(scope.c() as j).f] = zIndex
                    val enter = (third as (Any) -> Any)(scope) as P.G_2
                    val exit = (fourth as (Any) -> Any)(scope) as P.H_2
                    transitionSpec = P.y_2(enter, exit, zIndex, 8)
                } else {
                    val enter = P.G_2.b
                    val exit = P.H_2.b
                    transitionSpec = P.y_2(enter, exit, 0.0f, 12)
                }
                transitionSpec
            }

            3 -> {
                val onResult = fifth as Z_2
                val callback = A.z_2(onResult, 17)
                val key = third as String
                val contract = fourth as g.b_2
                val launcher = (second as androidx.activity.result.h_2).d(key, contract, callback)
                val launcherHolder = first as e.a_2
                // The holder gets the launcher before the wrapper around the holder is returned.
                launcherHolder.a = launcher
                B0.N_2(launcherHolder, 6)
            }

            4 -> {
                val popup = first as i1.r_2
                val params = popup.o
                // The popup is added using its own params field o, and only then does j receive
                // the remaining four captured values.
                popup.n.addView(popup, params)
                val tag = fourth as String
                val direction = fifth as f1.j
                popup.j(second as () -> Unit, third as i1.v_2, tag, direction)
                B0.N_2(popup, 9)
            }

            else -> Unit
        }
    }
}
