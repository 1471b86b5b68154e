/*
 * Implements a set of one-argument callbacks in one class. Each instance carries two captured
 * values, e and f, plus an index that picks which body invoke runs. The bodies cancel a query
 * signal and task, add semantics actions, draw a line and a progress mark, remove waiters under a
 * lock, shut down a runner, record values, place measured children, handle one-time-code input and
 * launch an update flow. Each body casts e, f and the argument p1 to the types it expects, so an
 * instance must be built with the index that matches what it holds, or the cast fails with a
 * ClassCastException. Every body returns Unit except index 9, which returns a PopupDisposer.
 */
package androidx.room

import actions.ActionRunner
import android.app.Activity
import android.app.PendingIntent
import android.os.CancellationSignal
import android.text.TextUtils
import android.view.View
import app.cards.ui.Throwables
import async.ResumeTask
import async.SuspendedCall
import async.Task
import control.Controller
import dimens.Sizes
import drawing.DrawArea
import drawing.FillStyle
import drawing.StrokeStyle
import flags.AppFlags
import graphics.BlockLayerModifier
import graphics.ColorValue
import graphics.LayerModifier
import hosts.Host
import input.FieldStatus
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import layout.LayoutScope
import layout.MeasuredChild
import listeners.ViewClickListener
import popup.PopupDisposer
import popup.PopupWindowView
import popup.PositionProvider
import results.ResultCallback
import runtime.Awaiter
import runtime.AwaiterRegistry
import runtime.LifecycleState
import runtime.ReadableState
import runtime.Recorder
import runtime.Runner
import runtime.WritableState
import scheduling.HandlerScheduler
import screens.OtpInputModel
import screens.OtpUiState
import screens.SubmitAction
import screens.UpdatePrompt
import semantics.LabeledAction
import semantics.Semantics
import semantics.SemanticsConfig
import semantics.SemanticsKeys
import tracking.TrackedSet
import ui.ModifierChain
import ui.ZIndexNode
import units.Dimension
import unnamed.ActionLambda
import update.UpdateInfo
import update.UpdateManager
import update.UpdateOptions
import widgets.ActionTarget
import widgets.OtpCallback

// Several one-argument lambdas share this class; `d` selects which body runs.
class d_2(
    @JvmField val d: Int,
    @JvmField val e: Any?,
    @JvmField val f: Any?,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Builds the update-flow instance: index 17 matches no numbered case, so it runs the else
     * branch of invoke, with the prompt as e and the activity as f.
     */
    constructor(prompt: UpdatePrompt, manager: UpdateManager, activity: Activity) : this(17, prompt, activity)

    /**
     * Dispatches on d; p1 is the callback's argument, and bodies 0, 4, 5, 9, 10 and 11 never read
     * it.
     */
    override fun invoke(p1: Any?): Any? {
        when (d) {
            // Cancellation hook installed by function a in f_2: it cancels the signal in e first,
            // then the task in f with no cause.
            0 -> {
                (e as CancellationSignal).cancel()
                (f as Task).cancel(null)
                return Unit
            }
            1 -> {
                // Describes the semantics node with the label in e and registers an action that
                // wraps the lambda in f; case 2 does the same for an ActionTarget with a different
                // ActionRunner variant.
                val config = p1 as SemanticsConfig
                Semantics.describe(config, e as String)
                val action = ActionRunner(f as ActionLambda, 11)
                config.set(SemanticsKeys.ACTION, LabeledAction(null, action))
                return Unit
            }
            2 -> {
                val config = p1 as SemanticsConfig
                Semantics.describe(config, e as String)
                val action = ActionRunner(f as ActionTarget, 12)
                config.set(SemanticsKeys.ACTION, LabeledAction(null, action))
                return Unit
            }
            3 -> {
                // Converts sizes to px with the scope's density; e holds the color state and f the
                // progress state, and both are read at draw time so each redraw uses their latest
                // values.
                val scope = p1 as DrawArea
                val strokeWidth = scope.toPx(Sizes.strokeWidth)
                val colorState = e as ReadableState
                val color = (colorState.getValue() as ColorValue).packed
                val lineOffset = scope.toPx(Sizes.lineOffset)
                // Both draws are shifted back by half the stroke width; for example, a 4 px stroke
                // and a 10 px offset place the first draw at 8 px.
                val halfStroke = strokeWidth / 2
                DrawArea.drawAt(scope, color, lineOffset - halfStroke, 0L, StrokeStyle(strokeWidth, 0.0f, 0, 0, 30), 108)
                val progressState = f as ReadableState
                // The second line is only drawn once the progress is positive.
                if (java.lang.Float.compare((progressState.getValue() as Dimension).value, 0.0f) > 0) {
                    // Draws at the progress value in px, again minus half the stroke, using a fill
                    // style instead of the stroke.
                    DrawArea.drawAt(
                        scope,
                        (colorState.getValue() as ColorValue).packed,
                        scope.toPx((progressState.getValue() as Dimension).value) - halfStroke,
                        0L,
                        FillStyle.INSTANCE,
                        108
                    )
                }
                return Unit
            }
            4 -> {
                val registry = e as AwaiterRegistry
                val awaiterRef = f as Ref.ObjectRef<*>
                // Removes the awaiter from the registry's list while holding the registry lock, so
                // the removal cannot interleave with other code that edits the list under the same
                // lock.
                synchronized(registry.lock) {
                    val awaiters = registry.awaiters
                    // The ref must already hold an awaiter; if it is still null this throws, just
                    // as reading an unset lateinit property would.
                    val awaiter = awaiterRef.element
                        ?: throw UninitializedPropertyAccessException("lateinit property awaiter has not been initialized")
                    awaiters.remove(awaiter as Awaiter)
                }
                return Unit
            }
            5 -> {
                val waiters = e as WaiterList
                val call = f as SuspendedCall
                // Removes the suspended call from the waiter list under its lock; if the call is
                // already gone, the list is left unchanged.
                synchronized(waiters.lock) {
                    @Suppress("UNCHECKED_CAST")
                    (waiters.waiters as ArrayList<Any?>).remove(call)
                }
                return Unit
            }
            6 -> {
                // p1 is the cause the runner ended with, e is the runner and f is the close cause;
                // every write below happens under the runner's state lock.
                var cause = p1 as Throwable?
                val runner = e as Runner
                val closeCause = f as Throwable?
                synchronized(runner.stateLock) {
                    // When both causes exist, the second is attached to the close cause through
                    // Throwables.attach; when the second is a CancellationException, nothing is
                    // attached.
                    if (closeCause != null && cause != null) {
                        // A plain cancellation is not recorded alongside the close cause.
                        if (cause is CancellationException) {
                            cause = null
                        }
                        if (cause != null) {
                            Throwables.attach(closeCause, cause!!)
                        }
                    }
                    // Both writes happen inside one lock, so no reader that holds the lock sees
                    // ShutDown without the close cause already set.
                    runner.closeCause = closeCause
                    runner.state.setValue(LifecycleState.ShutDown)
                }
                return Unit
            }
            7 -> {
                (e as Recorder).record(p1)
                (f as TrackedSet?)?.add(p1)
                return Unit
            }
            8 -> {
                // Appends the chain in f after the chain passed in, then hands the combined chain
                // to X on e.
                val chained = (p1 as ModifierChain).then(f as ModifierChain)
                (e as androidx.compose.ui.node.a_2).X(chained)
                return Unit
            }
            9 -> {
                val popup = e as PopupWindowView
                // The provider is set before updatePosition, so the update already uses the new
                // provider.
                popup.setPositionProvider(f as PositionProvider)
                popup.updatePosition()
                return PopupDisposer()
            }
            10 -> {
                (e as HandlerScheduler).handler.removeCallbacks(f as ResumeTask)
                return Unit
            }
            11 -> {
                // Places the child at the origin, using the z-index read from the node at this
                // moment.
                val zIndex = (f as ZIndexNode).zIndex
                LayoutScope.place(e as MeasuredChild, 0, 0, zIndex)
                return Unit
            }
            12 -> {
                val view = p1 as View
                // The view is enabled only while AppFlags.busy is false; its click listener binds
                // the host in e and the result callback in f.
                view.isEnabled = !(AppFlags.busy.getValue() as Boolean)
                view.setOnClickListener(ViewClickListener(3, e as Host, f as ResultCallback))
                return Unit
            }
            13 -> {
                val scope = p1 as LayoutScope
                val layerBlock = (f as BlockLayerModifier).layerBlock
                // Places the child at the origin with the block layer's drawing block; case 14
                // does the same for a plain LayerModifier.
                LayoutScope.placeWithLayer(scope, e as MeasuredChild, 0, 0, layerBlock, 4)
                return Unit
            }
            14 -> {
                val scope = p1 as LayoutScope
                val layerBlock = (f as LayerModifier).layerBlock
                LayoutScope.placeWithLayer(scope, e as MeasuredChild, 0, 0, layerBlock, 4)
                return Unit
            }
            15 -> {
                // Input from the field may be null; e is the model, and f is the controller the
                // submit action uses.
                val input = p1 as String?
                val model = e as OtpInputModel
                val submit = SubmitAction(model, f as Controller, 0)
                // While the state is locked, input is ignored and nothing is submitted.
                if (!(model.uiState.getValue() as OtpUiState).locked) {
                    val code = model.code
                    val codeLength = model.codeLength
                    // Only digit strings that fit the code length are accepted.
                    if (input != null && input.length <= codeLength && TextUtils.isDigitsOnly(input)) {
                        code.setValue(input)
                    }
                    // Submits whenever the stored code is full, even if this input was rejected.
                    // With codeLength 6, input "12a" is dropped, while "123456" is stored and
                    // submits at once.
                    if ((code.getValue() as String).length == codeLength) {
                        submit.invoke()
                    }
                }
                return Unit
            }
            16 -> {
                // Forwards the text to the callback first, then updates the field status.
                // Non-empty text sets code 3 unless the status is already 3, so repeated input
                // causes no extra write; empty text sets code 1.
                val otp = p1 as String
                (e as OtpCallback).invoke(otp)
                val length = otp.length
                val status = f as WritableState
                if (length > 0 && !FieldStatus.equal((status.getValue() as FieldStatus).code, 3)) {
                    status.setValue(FieldStatus(3))
                } else if (otp.length == 0) {
                    status.setValue(FieldStatus(1))
                }
                return Unit
            }
            else -> {
                // p1 is the update info, e the prompt and f the activity; nothing is launched
                // unless availability equals 2 and the info carries an intent.
                val info = p1 as UpdateInfo
                val prompt = e as UpdatePrompt
                val updateAvailable = info.availability == 2
                UpdateOptions.create()
                val intent: PendingIntent? = info.intent
                if (updateAvailable && intent != null) {
                    UpdateOptions.create()
                    val activity = f as Activity
                    // The update flow is started at most once per info.
                    if (!info.consumed) {
                        // consumed is set before the intent starts, so a later invocation with the
                        // same info does not start it again; the result returns with the prompt's
                        // request code.
                        info.consumed = true
                        activity.startIntentSenderForResult(intent.intentSender, prompt.requestCode, null, 0, 0, 0, null)
                    }
                }
                return Unit
            }
        }
    }
}
