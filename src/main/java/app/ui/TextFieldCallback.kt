/*
 * Runs one of three bodies chosen by caseIndex, and each public constructor fixes that index. The
 * shared fields are filled by position, so their types depend on the case. Case 0 marks two
 * boolean refs and calls s on the C_2 with the popped entry. Case 1 stores layout coordinates on
 * the state and, when enabled, updates the selection or cursor values. Case 2 handles a tap
 * offset: it calls the focus requester or sends ShowKeyboard, then either moves the cursor or
 * hands the tap to the manager.
 */
package app.ui

import T1.C_2
import T1.j
import Z0.n_2
import Z0.y_2
import a0.Y_2
import a0.u0_2
import app.cards.ui.F4_2
import app.cards.ui.z2
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

public class TextFieldCallback private constructor(
    val caseIndex: Int,
    val first: Any,
    val second: Any,
    val third: Any,
    val fourth: Any,
    val flag: Boolean,
) : Lambda<Any>(1), (Any) -> Any {

    /**
     * The arguments are reordered into the fields: first is state, second is manager, third is
     * value, fourth is offsetMapping, and flag is enabled.
     */
    constructor(offsetMapping: n_2, value: y_2, state: u0_2, manager: c0.y_2, enabled: Boolean) :
        this(1, state, manager, value, offsetMapping, enabled)

    /**
     * flag holds readOnly, so in case 2 ShowKeyboard is sent only when readOnly is false.
     */
    constructor(state: u0_2, focusRequester: v0.o_2, readOnly: Boolean, manager: c0.y_2, offsetMapping: n_2) :
            this(2, state, focusRequester, manager, offsetMapping, readOnly)

    /**
     * flag holds saveState, and fourth holds the savedState deque passed on to s.
     */
    constructor(
        popped: Ref.BooleanRef,
        receivedPop: Ref.BooleanRef,
        navController: C_2,
        saveState: Boolean,
        savedState: ArrayDeque<*>,
    ) : this(0, popped, receivedPop, navController, savedState, saveState)

    override fun invoke(obj: Any): Any {

        when (caseIndex) {
            0 -> {
                // Both refs are set to true before s is called, so they read true even if s
                // throws.
                val entry = obj as j
                (first as Ref.BooleanRef).element = true
                (second as Ref.BooleanRef).element = true
                (third as C_2).s(entry, flag, fourth as ArrayDeque<*>)
                return Unit
            }

            1 -> {
                val coordinates = obj as K0.s_2
                val state = first as u0_2

                state.g = coordinates
                if (flag) {
                    val manager = second as c0.y_2

                    // In Selection mode, state.k picks between manager.l() and manager.i(). Then l
                    // and m are set from F4_2.b with true and false.
                    if (state.a() == a0.C_2.Selection) {
                        if (state.k) {
                            manager.l()
                        } else {
                            manager.i()
                        }
                        state.l.setValue(F4_2.b(manager, true))
                        state.m.setValue(F4_2.b(manager, false))
                    } else if (state.a() == a0.C_2.Cursor) {
                        state.n.setValue(F4_2.b(manager, true))
                    }
                    Y_2.s(state, third as y_2, fourth as n_2)
                }
                // This runs whether or not flag is set, and only when state.c() is non-null.
                state.c()?.b = coordinates
                return Unit
            }

            else -> { // case 2
                val offset = (obj as w0.b_2).a
                val focusRequester = second as v0.o_2
                val state = first as u0_2
                // When state.b() is false, only focusRequester.a() runs. Otherwise, if flag is
                // false and the session's a() is true, ShowKeyboard is sent.
                if (!state.b()) {
                    focusRequester.a()
                } else if (!flag) {
                    val inputSession = state.d
                    if (inputSession != null && inputSession.a()) {
                        inputSession.b.a(Z0.A_2.ShowKeyboard)
                    }
                }
                // state.b() is read again, so any change made by focusRequester.a() above is seen
                // here.
                if (state.b()) {
                    if (state.a() != a0.C_2.Selection) {
                        state.c()?.let { layoutResult ->
                            val processor = state.c
                            val offsetMapping = fourth as n_2
                            val onValueChange = state.r
                            // Moves the cursor to the tapped position.
                            val offsetIndex = offsetMapping.c(layoutResult.b(offset, true))
                            // offsetIndex is passed as both arguments to z2.a. For example, a tap
                            // mapped to offset 4 gives z2.a(4, 4).
                            onValueChange.invoke(y_2.a(processor.b as y_2, null, z2.a(offsetIndex, offsetIndex), 5))
                            // The mode is switched to Cursor only when the text is non-empty.
                            if (state.a.a.a.length > 0) {
                                state.j.setValue(a0.C_2.Cursor)
                            }
                        }
                    } else {
                        (third as c0.y_2).e(w0.b_2(offset))
                    }
                }
                return Unit
            }
        }
    }
}
