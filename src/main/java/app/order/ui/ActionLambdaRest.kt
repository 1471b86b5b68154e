/*
 * A single zero-argument function object whose invoke picks a branch by kind and casts the
 * captured owner and argument to that branch's types, so a kind paired with the wrong values fails
 * with a ClassCastException at its first cast. Some branches return a computed value, such as a
 * descriptor, a name map, a name array, a float or bounds. The others change state held by owner
 * or argument and return Unit. The two secondary constructors fix the kind at 25 or 26. Kind 22
 * creates a kind-20 instance over the same connection and a shared Ref to pass the merged settings
 * on, and any kind not listed falls to the last branch.
 */
package app.order.ui

import C9.C_2
import C9.D_2
import K0.P_2
import M0.I_2
import M0.O_2
import M0.S_2
import M0.e0
import M0.s0_2
import M0.t0_2
import M0.u_2
import M0.v_2
import O9.A_2
import O9.E_2
import R.L_2
import android.util.Log
import androidx.compose.ui.node.a_2
import androidx.fragment.app.Fragment
import app.util2.e4_2
import java.io.IOException
import java.util.LinkedHashMap
import java.util.Locale
import java.util.Objects
import kotlin.jvm.internal.Ref
import android.webkit.WebView
import digital.purs.androidpurs.screens.plaidLinking.PlaidActivity
import digital.purs.androidpurs.screens.qrCodePayments.Fee
import qrpayments.QrPaymentsViewModel

/**
 * ActionLambda's library kinds, moved out of ActionLambda.kt word for word so that its app kinds
 * build: kotlinx.serialization's enum and JSON descriptor builders (1: a serializer factory's
 * result, 2: EnumSerializer's descriptor, 3: the enum descriptor builder, 7: JsonNamesMap's
 * alternative names, 8: the naming strategy's serial names), compose ui's semantics and measure
 * passes (16: LayoutNode's collapsed semantics, 17 and 18: MeasurePassDelegate's and
 * LookaheadPassDelegate's layout children, 19: NodeCoordinator's graphics layer, 24: a composition
 * local read of a node), OkHttp's HTTP/2 (20: the listener's onSettings, 21: onStream, 22:
 * Http2Connection.ReaderRunnable's applyAndAckSettings), a coroutine resume (23), navigation's back
 * stack (25, 26: NavigatorState pop and FragmentNavigator's entries), lazy-layout scrolling (27:
 * the lazy list's scroll position, 28: the bring-into-view bounds) and text selection (the last
 * kind). This file stays out of the build.
 */
class ActionLambdaRest(
    val kind: Int,
    val owner: Any?,
    val argument: Any?
) : kotlin.jvm.internal.Lambda<Any?>(0), Function0<Any?> {

    /**
     * Kind 25 keeps the state as owner and the entry as argument, so invoke hands that entry to
     * the state's e.
     */
    constructor(state: T1.m_2, entry: T1.j, flag: Boolean) : this(25, state, entry)

    /**
     * Kind 26 keeps the state and the fragment and drops the entry parameter. The entries walked
     * are read from the state when invoke runs.
     */
    constructor(entry: T1.j, state: T1.m_2, fragment: Fragment) : this(26, state, fragment)

    /**
     * Each branch's last expression is invoke's result, and the branches that only change state
     * end in Unit.
     */
    override fun invoke(): Any? = when (kind) {
        1 -> {
            // The factory in the owner's field a is applied to the argument, and its result is
            // wrapped by k_2. A result of another type throws on the cast.
            val factory = (owner as C9.r_2).a as Function1<l9.c_2<*>, Any?>
            C9.k_2(factory.invoke(argument as l9.c_2<*>) as y9.a_2<*>)
        }

        2 -> {
            val serializer = owner as D_2<*>
            // A descriptor already stored on the serializer is reused. Otherwise a new one is
            // built with argument as its name and one element per enum value: an enum with 3
            // values gives C_2(name, 3) and three j calls, each with false. The new one is not
            // stored back, so a later call without a stored descriptor builds another.
            val descriptor = (serializer.c as C_2?) ?: run {
                val values = serializer.b as Array<Enum<*>>
                C_2(argument as String, values.size).also { created ->
                    values.forEach { created.j(it.name, false) }
                }
            }
            descriptor
        }

        3 -> {
            val kindValue = A9.p_2.e
            val typeParameters = emptyArray<A9.g_2>()
            val enumSerializer = argument as D_2<*>
            // The builder holds the enum serializer, and the descriptor is created under the owner
            // string as its name with no type parameters.
            val builder = A9.i_2(enumSerializer, 4)
            C3.t_2.c(owner as String, kindValue, typeParameters, builder)
        }

        7 -> {
            val map = LinkedHashMap<String, Int>()
            val map1: Map<String, Int> = map
            val json = argument as D9.b_2
            // Names are lowercased only when the Boolean n read from the argument's a is set and
            // the descriptor's kind is A9.o_2.b. Otherwise the naming strategy supplies each
            // element's name.
            val caseInsensitive = json.a.n
            val descriptor = owner as A9.g_2
            val lowercase = caseInsensitive && descriptor.kind == A9.o_2.b
            val strategy = E9.p_2.s(descriptor, json)
            val count = descriptor.c()
            for (i in 0 until count) {
                val iterable = descriptor.g(i) as Iterable<*>
                val list = ArrayList<D9.r_2>()
                for (item in iterable) {
                    if (item is D9.r_2) list.add(item)
                }

                val size = list.size
                // Alternative names are used only when exactly one D9.r_2 annotation is on the
                // element, so zero or two such annotations add none. Each name is stored under
                // index i and lowercased with Locale.ROOT when lowercasing is on, so the result
                // doesn't depend on the device locale.
                val annotation = if (size == 1) list[0] else null
                if (annotation != null) {
                    val names = annotation.names
                    if (names != null) {
                        for (name in names) {
                            val key = if (lowercase) name.lowercase(Locale.ROOT) else name
                            E9.p_2.f(map, descriptor, key, i)
                        }
                    }
                }

                // The element's own name is added as well. With no strategy and no lowercasing the
                // name is null and nothing is added for it.
                val name = if (lowercase) {
                    descriptor.d(i).lowercase(Locale.ROOT)
                } else strategy?.a(descriptor, descriptor.d(i))

                if (name != null) {
                    E9.p_2.f(map, descriptor, name, i)
                }
            }

            // An empty map is swapped for emptyMap, so callers get the shared empty instance
            // instead of the LinkedHashMap.
            if (map1.isEmpty()) emptyMap<String, Int>()
            else map1
        }

        8 -> {
            val descriptor = owner as A9.g_2
            val count = descriptor.c()
            // One slot per element: a descriptor with 4 elements gives a 4-entry array, each slot
            // filled by the argument's a from that element's d(i).
            val names = arrayOfNulls<String>(count)
            for (i in 0 until count) names[i] = (argument as D9.s_2).a(descriptor, descriptor.d(i))
            names
        }

        16 -> {
            // Walks the semantics modifier nodes of the layout node and applies them to the shared configuration.
            val nodes = (owner as a_2).n0
            // The walk runs only when bit 8 of d on nodes.f is set. Otherwise the branch returns
            // Unit at once.
            if (((nodes.f as s0.l_2).d and 8) != 0) {
                var node: s0.l_2? = nodes.e as t0_2
                while (node != null) {
                    if ((node.c and 8) != 0) {
                        var current: s0.l_2? = node
                        // Nodes are walked without recursion. A single flagged child replaces
                        // current directly. A second flagged child pushes current and every
                        // further flagged child onto a stack created on first need with 16 slots,
                        // and M0.g_2.f(stack) gives the next node. Example: with children A
                        // (flagged), B (not flagged) and C (flagged), A becomes current, then A
                        // and C are pushed.
                        var stack: i0.g_2<s0.l_2>? = null
                        while (current != null) {
                            if (current is s0_2) {
                                val semanticsNode = current
                                val merge = semanticsNode.Y()
                                val configRef = argument as Ref.ObjectRef<Any?>
                                // When Y() is true, a new configuration with c set replaces the
                                // Ref's element, so this node and the ones after it write into it.
                                // Otherwise the current element is written into.
                                if (merge) {
                                    val config = R0.j()
                                    configRef.element = config
                                    config.c = true
                                }
                                if (semanticsNode.d0()) {
                                    (configRef.element as R0.j).b = true
                                }
                                semanticsNode.Q(configRef.element as R0.j)
                            } else if ((current.c and 8) != 0 && current is M0.n_2) {
                                var child = current.o
                                var count = 0
                                while (child != null) {
                                    if ((child.c and 8) != 0) {
                                        if (++count == 1) {
                                            current = child
                                        } else {
                                            if (stack == null) {
                                                stack = i0.g_2()
                                                stack.a = arrayOfNulls<s0.l_2>(16)
                                                stack.c = 0
                                            }
                                            if (current != null) {
                                                stack.b(current)
                                                current = null
                                            }
                                            stack.b(child)
                                        }
                                    }
                                    child = child.f
                                }
                                // With exactly one flagged child, continue processes that child
                                // next and leaves the stack untouched.
                                if (count == 1) {
                                    continue
                                }
                            }
                            current = M0.g_2.f(stack)
                        }
                    }
                    node = node.e
                }
            }

            Unit
        }

        17 -> {
            val measurePass = owner as O_2
            val delegate = measurePass.Z
            // Before f runs, each child's h is copied into g and reset to Int.MAX_VALUE, so a
            // child whose h is not assigned during the pass keeps MAX_VALUE. InLayoutBlock usage
            // is reset to NotUsed.
            delegate.i = 0
            val children = delegate.a.u()
            val size = children.c
            if (size > 0) {
                var index = 0
                val content = children.a
                do {
                    val child = (content[index] as a_2).o0.o!!
                    child.g = child.h
                    child.h = Int.MAX_VALUE
                    if (child.i == I_2.InLayoutBlock) child.i = I_2.NotUsed
                    index++
                } while (index < size)
            }

            measurePass.f(M0.f_2.f)
            (argument as u_2).k0().d()
            val updatedChildren = measurePass.Z.a.u()
            val updatedSize = updatedChildren.c
            if (updatedSize > 0) {
                val content = updatedChildren.a
                var index = 0
                do {
                    val child = (content[index] as a_2).o0.o!!
                    val previous = child.g
                    val placeOrder = child.h
                    // g0() runs only for a child whose order went to MAX_VALUE. A child at
                    // MAX_VALUE both before and after has previous equal to placeOrder and is
                    // skipped.
                    if (previous != placeOrder && placeOrder == Int.MAX_VALUE) child.g0()
                    index++
                } while (index < updatedSize)
            }

            measurePass.f(M0.f_2.g)
            Unit
        }

        18 -> {
            val measurePass = owner as S_2
            val delegate = measurePass.m0
            // The same steps as kind 17, over the n side of o0, with field j reset and usage read
            // from k.
            delegate.j = 0
            val children = delegate.a.u()
            val size = children.c
            if (size > 0) {
                var index = 0
                val content = children.a
                do {
                    val child = (content[index] as a_2).o0.n
                    child.g = child.h
                    child.h = Int.MAX_VALUE
                    if (child.k == I_2.InLayoutBlock) child.k = I_2.NotUsed
                    index++
                } while (index < size)
            }

            measurePass.f(M0.f_2.i)
            ((argument as a_2).n0.c as v_2).k0().d()
            val layoutNode = measurePass.m0.a
            val updatedChildren = layoutNode.u()
            val updatedSize = updatedChildren.c
            if (updatedSize > 0) {
                val content = updatedChildren.a
                var index = 0
                do {
                    val child = content[index] as a_2
                    // Each child whose g differs from s() calls I() and y() on the parent, once
                    // per such child. Only children whose s() is MAX_VALUE then get g0().
                    if (child.o0.n.g != child.s()) {
                        layoutNode.I()
                        layoutNode.y()
                        if (child.s() == Int.MAX_VALUE) {
                            child.o0.n.g0()
                        }
                    }
                    index++
                } while (index < updatedSize)
            }

            measurePass.f(M0.f_2.j)
            Unit
        }

        19 -> {
            (owner as e0).E0(argument as x0.o_2)
            Unit
        }

        20 -> {
            val connection = owner as O9.r_2
            val settingsRef = argument as Ref.ObjectRef<Any?>
            // The settings are read from the Ref that kind 22 fills before it schedules this task.
            connection.a.a(connection, settingsRef.element as E_2)
            Unit
        }

        21 -> {
            val connection = owner as O9.r_2
            try {
                val stream = argument as A_2
                // If the listener throws IOException, the failure is logged at level 4 with the
                // connection's c, and the stream's c is called with PROTOCOL_ERROR. A second
                // IOException from that call is dropped.
                connection.a.b(stream)
            } catch (ex: IOException) {
                val message = "Http2Connection.Listener failure for " + connection.c
                R9.n_2.i(4, message, ex)
                val stream = argument as A_2
                try {
                    stream.c(O9.c_2.PROTOCOL_ERROR, ex)
                } catch (ignored: IOException) {
                }
            }

            Unit
        }

        22 -> {
            // Merges the received settings into the peer settings and widens the open streams' windows.
            val reader = owner as O9.m_2
            val settings = argument as E_2
            val mergedRef = Ref.ObjectRef<Any?>()
            val connection = reader.c as O9.r_2
            var delta = 0L
            var streams: Array<A_2>? = null
            // The locks are taken in order, m0 and then the connection. delta is the merged a()
            // minus the previous one: going from 65535 to 131070 gives 65535, which is added to
            // every stream's e.
            synchronized(connection.m0) {
                synchronized(connection) {
                    val previous = connection.X
                    val merged = E_2()
                    merged.b(previous)
                    merged.b(settings)
                    mergedRef.element = merged
                    delta = merged.a().toLong() - previous.a()
                    // The streams are copied only when delta is non-zero and the map is not empty,
                    // so the loop that adjusts them runs after both locks are released.
                    if (delta != 0L && !connection.b.isEmpty()) {
                        streams = connection.b.values.toTypedArray()
                    }

                    connection.X = mergedRef.element as E_2
                    // The kind-20 task gets mergedRef, whose element is set just above, so the
                    // listener sees the merged settings.
                    K9.c_2.c(connection.j, connection.c + " onSettings", ActionLambdaRest(20, connection, mergedRef))
                }

                try {
                    // f is called while the m0 lock is still held. An IOException from it is
                    // passed to connection.h instead of being thrown.
                    connection.m0.f(mergedRef.element as E_2)
                } catch (ex: IOException) {
                    connection.h(ex)
                }
            }

            val pending = streams
            if (pending != null) {
                for (stream in pending) {
                    synchronized(stream) {
                        stream.e += delta
                        // Only a positive delta wakes threads waiting on the stream. A negative
                        // delta lowers e without notifying.
                        if (delta > 0L) (stream as Object).notifyAll()
                    }
                }
            }

            Unit
        }

        23 -> {
            val continuation = owner as r9.i_2
            // The argument is passed unchanged to the continuation's j.
            continuation.j(argument)
            Unit
        }

        24 -> {
            val local = P_2.a
            // The value read for P_2.a is written into the owner Ref. The branch returns Unit, so
            // the caller reads the value from the Ref.
            val value = M0.g_2.p(argument as L_2, local)
            (owner as Ref.ObjectRef<Any?>).element = value
            Unit
        }

        25 -> {
            val state = owner as T1.m_2
            state.e(argument as T1.j)
            Unit
        }

        26 -> {
            val state = owner as T1.m_2
            // The entry list is read from the state's current value when invoke runs, so entries
            // added after construction are included, and each one is passed to b.
            for (entry in (state.f.a as s9.M_2<*>).value as Iterable<T1.j>) {
                if (Log.isLoggable("FragmentManager", 2)) {
                    Objects.toString(entry)
                    Objects.toString(argument as Fragment)
                }
                state.b(entry)
            }

            Unit
        }

        27 -> {
            val layoutInfo = (owner as l9.h_2).invoke() as V.i_2
            val position = (argument as V.c_2).a
            // When c() is true the result is the layout info's c() plus 1. Otherwise it is g()
            // plus h()/100000: g()=3 and h()=25000 give 3.25.
            if (position.c()) {
                layoutInfo.c() + 1.0f
            } else position.g() + (position.h() / 100000.0f)
        }

        28 -> {
            val bounds = owner as w0.c_2?
            if (bounds == null) {
                val coordinates = (argument as X.g_2).F0()
                if (coordinates != null) {
                    val size = e4_2.c(coordinates.D())
                    e6.C_2.a(w0.b_2.b, size)
                } else null
            } else bounds
        }

        else -> {
            val newValue = owner as Z0.y_2
            val state = argument as h0.Z_2<Any?>
            val selection = (state.value as Z0.y_2).b

            // The state changes when T0.E_2.a reports the new b differs from the held one, or when
            // b matches but c differs. When both match, nothing is written.
            if (T0.E_2.a(newValue.b, selection)) {
                val composition = (state.value as Z0.y_2).c
                if (newValue.c != composition) {
                    state.value = newValue
                }
            } else {
                state.value = newValue
            }

            Unit
        }
    }
}
