/*
 * Runs one of nine bodies chosen by [tag] on two untyped arguments, casting [captured] and the
 * arguments to the types that body expects. A tag with no branch returns Unit. The one-argument
 * constructor fixes tag 14 and keeps the save function, while the other constructor takes any
 * value and tag. Cases 12, 13 and 15 take a set of changed objects and cast the second argument
 * without using it. Of these, 12 coordinates with other threads through a lock and 15 through a
 * compare-and-set loop. Cases 16 and 17 are fold steps: 16 combines an accumulated value with each
 * element, and 17 counts context elements or returns Int.MIN_VALUE on a mismatch.
 */
package app.ui.compose

import A.B0_2
import T0.E_2
import U.W_2
import U.X_2
import android.view.Choreographer
import androidx.compose.ui.platform.AndroidComposeView
import androidx.lifecycle.e0
import app.ui.components.L2
import app.ui.components.l0_2
import app.ui.components.t1_2
import app.util2.A5_2
import app.util2.Q5_2
import app.util2.c5_2
import app.util2.f4_2
import app.util2.g6
import app.util2.q5_2
import app.util2.w0_2
import app.util2.z5_2
import digital.purs.androidpurs.screens.plaidLinking.BankLinkInstruction
import digital.purs.androidpurs.screens.plaidLinking.LeavingPlaidData
import app.cards.ui.C2_2
import app.cards.ui.P2_2
import form.FormAction
import form.FormSingletons
import form.FormState
import h0.o0_2
import h0.t0_2
import h0.x0_2
import icons.IconType
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Lambda
import linking.JsonSetup
import linking.LinkingViewModel
import message.MessageState
import offers.Offer
import org.json.JSONArray
import org.json.JSONObject
import p9.f0
import p9.p0_2
import prompt.PromptAction
import prompt.PromptState
import step.StepAction
import step.StepSingletons
import step.StepState
import theme.Colors
import theme.Fonts

/**
 * The library lambdas that R8 merged into ComposeLambda, moved out of it word for word: 7 a wrap-content
 * alignment offset (androidx.compose.foundation.layout.WrapContentElement), 8 AbstractComposeView's Content call
 * (androidx.compose.ui.platform.ComposeView), 9 AndroidComposeView's text input service factory
 * (androidx.compose.ui.text.input.TextInputServiceAndroid), 12 the Recomposer's apply observer
 * (androidx.compose.runtime.Recomposer), 13 a snapshot apply observer that sends to a channel
 * (androidx.compose.runtime.SnapshotStateKt's snapshotFlow), 14 a listSaver save (androidx.compose.runtime.saveable.ListSaverKt),
 * 15 SnapshotStateObserver's apply observer (androidx.compose.runtime.snapshots.SnapshotStateObserver), 16
 * Modifier.composed's materialize fold (androidx.compose.ui.ComposedModifierKt), 17 the Flow SafeCollector's context
 * check (kotlinx.coroutines.flow.internal.SafeCollector_commonKt). The build takes them from the libraries, so this
 * file stays out of the build.
 */
class ComposeLambdaCopies : Lambda<Any?>, Function2<Any?, Any?, Any?> {

    /**
     * Chooses the branch of invoke. Nothing checks it at construction, so an unknown value only
     * makes invoke return Unit.
     */
    @JvmField
    val tag: Int

    /**
     * Each branch casts this to its own type, so a value that does not match the tag throws
     * ClassCastException on the first call, not at construction.
     */
    @JvmField
    val captured: Any?

    constructor(save: Function2<*, *, *>) : super(2) {
        this.tag = 14
        this.captured = save as Lambda<*>
    }

    constructor(captured: Any?, tag: Int) : super(2) {
        this.tag = tag
        this.captured = captured
    }

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        when (tag) {
            7 -> {
                val size = (p1 as f1.i_2).a
                val layoutDirection = p2 as f1.j
                // The alignment is called with 0L as its first argument plus the given size and
                // direction, and its result is wrapped before it is returned.
                val offset = (captured as s0.d_2).a(0L, size, layoutDirection)
                return f1.g_2(offset)
            }
            8 -> {
                val composer = p1 as h0.u_2
                // When the masked flags equal 2 and composer.D() is true, the body is skipped
                // through V. In every other case captured.a runs with this composer.
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.D()) {
                    composer.V()
                } else {
                    (captured as androidx.compose.ui.platform.a_2).a(8, composer)
                }
                return Unit
            }
            9 -> {
                val factory = p1 as Z0.b_2
                val platformTextInput = p2 as Z0.p_2
                val view = captured as AndroidComposeView
                val inputMethodManager = B0_2(view)
                // Choreographer.getInstance returns the calling thread's instance and throws when
                // that thread has no Looper, so this branch must run on a Looper thread.
                val choreographer = Choreographer.getInstance()
                val frameExecutor = Z0.C_2(choreographer)
                val textInputService = J3.v_2()
                textInputService.i = view
                textInputService.a = inputMethodManager
                textInputService.b = platformTextInput
                textInputService.d = frameExecutor
                textInputService.e = Z0.x_2.f
                textInputService.f = Z0.x_2.g
                // The service starts with an empty text value.
                textInputService.h = Z0.y_2("", 4, E_2.b)
                textInputService.j = Z0.l_2.f
                textInputService.k = ArrayList()
                // LazyThreadSafetyMode.NONE takes no lock, so the lazy field must be read from one
                // thread only.
                textInputService.c = e6.r_2.f(LazyThreadSafetyMode.NONE, U0.r_2(textInputService, 6))
                // The command vector starts with 16 empty slots and a count of 0.
                val commands = arrayOfNulls<Z0.A_2>(16)
                val commandVector = i0.g_2<Z0.A_2>()
                commandVector.a = commands
                commandVector.c = 0
                textInputService.g = commandVector
                val adapter = Z0.z_2(textInputService)
                return Z0.a_2(adapter, textInputService)
            }
            12 -> {
                val changed = p1 as Set<*>
                p2 as q0.g_2
                val recomposer = captured as t0_2
                var continuation: Any? = null
                // The check and the recording happen under recomposer.b, but the continuation is
                // resumed after the lock is released, so the resumed code never runs while holding
                // it.
                synchronized(recomposer.b) {
                    // Changes are recorded only when the state compares at or above Idle. Below
                    // Idle the set is dropped and nothing is resumed.
                    if ((recomposer.q.value as o0_2).compareTo(o0_2.Idle) >= 0) {
                        recomposer.f.d(changed)
                        continuation = recomposer.r()
                    }
                }
                if (continuation != null) {
                    (continuation as p9.g_2<Unit>).resumeWith(Result.success(Unit))
                }
                return Unit
            }
            13 -> {
                val changed = p1 as Set<*>
                p2 as q0.g_2
                (captured as r9.e_2).j(changed)
                return Unit
            }
            14 -> {
                val scope = p1 as p0.a_2
                // The save function runs first, and its result must be a List or the cast throws.
                val list = (captured as Function2<Any?, Any?, Any?>).invoke(scope, p2) as List<*>
                val size = list.size
                for (index in 0 until size) {
                    val item = list[index]
                    // Null items skip the check. Any other item that scope.a.b rejects throws
                    // IllegalArgumentException, so a single value that cannot be saved fails the
                    // whole save.
                    if (item != null && !scope.a.b(item)) {
                        throw IllegalArgumentException("Failed requirement.")
                    }
                }
                // An empty list saves as null and any other list as a new ArrayList copy, so [x,
                // null] saves as [x, null].
                return if (!list.isEmpty()) ArrayList(list) else null
            }
            15 -> {
                val applied = p1 as Set<*>
                p2 as q0.g_2
                // Merge the applied set into the pending notifications until the swap succeeds.
                while (true) {
                    val notifier = captured as X1.b_2
                    val pending = notifier.c as AtomicReference<Any?>
                    val current = pending.get()
                    // No pending value gives the applied set alone. A pending Set is combined with
                    // the applied set, and a pending List is joined with the applied set through
                    // S8.o_2.g.
                    val merged: Collection<*> = if (current == null) {
                        applied
                    } else if (current is Set<*>) {
                        S8.o_2.h(current, applied)
                    } else {
                        if (current !is List<*>) {
                            h0.v_2.w("Unexpected notification")
                        }
                        S8.n_2.J(S8.o_2.g(applied), current)
                    }
                    // The inner loop retries compareAndSet while the reference still holds
                    // current. Once another thread changes it, the outer loop re-reads and merges
                    // again, so no applied set is lost.
                    do {
                        if (pending.compareAndSet(current, merged)) {
                            // Only a successful swap reaches the notification, and only when
                            // X1.b_2.a(notifier) is true.
                            if (X1.b_2.a(notifier)) {
                                (notifier.b as Function1<Any?, Any?>).invoke(U0.r_2(notifier, 22))
                            }
                            return Unit
                        }
                    } while (pending.get() === current)
                }
            }
            16 -> {
                val accumulated = p1 as s0.m_2
                var element: s0.m_2 = p2 as s0.k_2
                // Only s0.g_2 elements are replaced, by the result of their factory called with
                // this composer. All other elements are combined as they are.
                if (element is s0.g_2) {
                    val factory = element.c
                    val composer = captured as h0.u_2
                    val produced = (factory as Function3<Any?, Any?, Any?, Any?>).invoke(s0.j.b, composer, 0) as s0.m_2
                    element = Q5_2.c(composer, produced)
                }
                return accumulated.n(element)
            }
            17 -> {
                val count = (p1 as Number).toInt()
                val element = p2 as V8.g_2
                val key = element.key
                // The collector's own context is looked up with the same key so the two can be
                // compared.
                val collectContextElement = (captured as t9.z_2).o.get(key)
                // For the key f0.a the elements are jobs, so the check below compares jobs rather
                // than whole elements.
                if (key === f0.a) {
                    val collectJob = collectContextElement as p9.g0_2?
                    var job: p9.g0_2? = element as p9.g0_2?
                    var emissionParent: p9.g0_2? = null
                    // Walk up past scope coroutines to the job that emitted.
                    while (job != null) {
                        // The walk stops at the collector's job or at the first job that is not a
                        // u9.r_2, and otherwise climbs to the parent. A job with no parent ends
                        // the walk at null.
                        if (job === collectJob || job !is u9.r_2) {
                            emissionParent = job
                            break
                        }
                        val parentHandle = p0_2.b.get(job as p0_2) as p9.j?
                        if (parentHandle != null) {
                            job = parentHandle.parent
                            continue
                        }
                        job = null
                    }
                    // A mismatch throws, which stops an emit from a coroutine other than the
                    // collecting one.
                    if (emissionParent !== collectJob) {
                        val message = ("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                                + emissionParent + ", expected child of " + collectJob
                                + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                        throw IllegalStateException(message)
                    }
                    // The job key adds 1 only when the collector's context has a job, so a context
                    // with no job keeps the count.
                    return if (collectJob != null) count + 1 else count
                }
                // Any other key adds 1 when both contexts hold the same element. A mismatch
                // returns Int.MIN_VALUE, so from a count of 3 the result is Int.MIN_VALUE rather
                // than 4.
                return if (element !== collectContextElement) Int.MIN_VALUE else count + 1
            }
        }
        // Every tag that has a branch returns inside it, so only a tag without one reaches this.
        return Unit
    }
}
