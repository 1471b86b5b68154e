/*
 * A single function object whose invoke switches on variant and casts its four captured values to
 * what that branch needs. The secondary constructors reorder their arguments into those slots and
 * fix variant to 2 or 8. Variants 0 and 8 add items to a lazy column, 1 and 3 react to an
 * animation scope, 2 advances a transition's animations to a frame time, 4 hands a destination to
 * a controller, 5 refreshes a text field state, 6 rebuilds sheet anchors, and 7 registers a
 * saveable value. The remaining variant takes a typed code and submits it. State carried between
 * calls lives only in the captured objects, such as the Ref cells that variants 2 and 3 update.
 */
package app.compose.lambdas

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import app.permission.PermissionViewModel
import app.signin2.LoginFlowState
import app.signin2.LoginViewModel
import app.ui.screens.ScreenActionLambda
import app.ui.components.U1_2
import app.util2.e6_2
import app.util2.t5
import kotlin.jvm.internal.Ref

/**
 * ScreenEffectLambda's other variants, moved out of ScreenEffectLambda.kt so that its variant 9 (the
 * camera scan's link handler) builds: 1-7 are Compose, Navigation and Material library internals that
 * R8 merged into the class (animation frames, decay scroll, back-stack restore, text layout, sheet
 * anchors, saveable registry), and repeat code the build takes from the real libraries; 0 (terms list),
 * 8 (home list) and the last (the OTP field) are the app's and go back into ScreenEffectLambda when
 * what they call builds. This file stays out of the build.
 */
class ScreenEffectLambdaRest(
    val captured1: Any?,
    val captured2: Any?,
    val captured0: Any?,
    val captured3: Any?,
    val variant: Int
) : (Any?) -> Any? {
    /**
     * For variant 2, the transition goes to captured1, the duration scale to captured2, the paused
     * state to captured0 and the scope to captured3, matching the casts in invoke.
     */
    constructor(
        pausedState: h0.Z_2<*>,
        transition: Q.H_2,
        durationScale: Ref.FloatRef,
        scope: p9.y_2
    ) : this(transition, durationScale, pausedState, scope, 2)

    /**
     * For variant 8, the view model goes to captured0, the scope to captured1, the sheet state to
     * captured2 and the controller to captured3.
     */
    constructor(
        viewModel: PermissionViewModel,
        navController: T1.C_2,
        scope: u9.e_2,
        sheetState: app.ui.components.J0_2
    ) : this(scope, sheetState, viewModel, navController, 8)

    override fun invoke(arg: Any?): Any? {
        when (variant) {
            0 -> {
                val lazyColumn = arg as V.e_2
                val scope = captured1 as u9.e_2
                val sheetState = captured2 as app.ui.components.J0_2
                // Adds a header built from ColumnHeaderLambda first, then one item from
                // TosItemLambda that reads the loading and text states.
                V.e_2.e(lazyColumn, t5.d(1708495848, ColumnHeaderLambda(scope, sheetState, 1), true))
                val loadingState = captured0 as h0.Z_2<Boolean>
                val textState = captured3 as h0.Z_2<String?>
                lazyColumn.a(null, null, t5.d(2136089253, TosItemLambda(loadingState, textState, 0), true))
                return Unit
            }
            1 -> {
                val animationScope = arg as Q.j
                val animatable = captured1 as Q.c_2
                e6_2.l(animationScope, animatable.c)
                val valueState = animationScope.e
                // The value is passed through Q.c_2.a and compared with the current one. Only a
                // changed result is written to both holders, followed by a call to
                // animationScope.a() and setting captured3's flag to true.
                val clamped = Q.c_2.a(animatable, valueState.value)
                val unchanged = clamped == valueState.value
                val onUpdate = captured0 as ((Any?) -> Any?)?
                if (!unchanged) {
                    animatable.c.b.value = clamped
                    (captured2 as Q.l_2).b.value = clamped
                    // onUpdate runs in both branches; when the value changed, it runs after the
                    // new value has been written.
                    onUpdate?.invoke(animatable)
                    animationScope.a()
                    (captured3 as Ref.BooleanRef).element = true
                } else {
                    onUpdate?.invoke(animatable)
                }
                return Unit
            }
            2 -> {
                // Advances every running animation of the transition to the current frame
                val frameTime = (arg as Number).toLong()
                val pausedTime = (captured0 as h0.Z_2<*>).value as h0.P0_2<*>?
                val playTime = if (pausedTime != null) (pausedTime.value as Number).toLong() else frameTime
                val transition = captured1 as Q.H_2
                val startTime = transition.c
                val animations = transition.a
                val scope = captured3 as p9.y_2
                var index = 0
                val durationScale = captured2 as Ref.FloatRef
                // Long.MIN_VALUE as the start time, or a scale that differs from the one read from
                // the coroutine context, restarts timing. The start becomes frameTime, and every
                // animation's g flag is set so its h is reset on the next timed pass.
                if (startTime == Long.MIN_VALUE || durationScale.element != e6_2.k(scope.coroutineContext)) {
                    transition.c = frameTime
                    val count = animations.c
                    if (count > 0) {
                        val items = animations.a
                        var i = 0
                        do {
                            (items[i] as Q.E_2).g = true
                        } while (++i < count)
                    }
                    durationScale.element = e6_2.k(scope.coroutineContext)
                }
                val scale = durationScale.element
                // With scale 0, every animation jumps straight to its target value and is flagged
                // again. transition.d is not written in this branch.
                if (scale == 0.0f) {
                    val count = animations.c
                    if (count > 0) {
                        val items = animations.a
                        do {
                            val animation = items[index] as Q.E_2
                            val targetValue = animation.e.d
                            animation.d.value = targetValue
                            animation.g = true
                        } while (++index < count)
                    }
                } else {
                    // The Long difference is divided by the Float scale and truncated. A play time
                    // 16,000,000 past the start with scale 0.5 gives 32,000,000.
                    val scaledPlayTime = ((playTime - transition.c) / scale).toLong()
                    val count = animations.c
                    var finished: Boolean
                    if (count > 0) {
                        val items = animations.a
                        finished = true
                        var i = 0
                        do {
                            val animation = items[i] as Q.E_2
                            if (!animation.f) {
                                val owner = animation.i
                                owner.b.value = false
                                // The first pass after a restart stores the current scaled time in
                                // h, so elapsed starts from 0 for that animation.
                                if (animation.g) {
                                    animation.g = false
                                    animation.h = scaledPlayTime
                                }
                                val elapsed = scaledPlayTime - animation.h
                                val animatedValue = animation.e.b(elapsed)
                                animation.d.value = animatedValue
                                // f comes from e.g(elapsed). finished stays true only if every
                                // animation ends the loop with f set.
                                animation.f = animation.e.g(elapsed)
                            }
                            if (!animation.f) {
                                finished = false
                            }
                        } while (++i < count)
                    } else {
                        finished = true
                    }
                    // d becomes true while any animation is still running; with no animations,
                    // finished is true and d becomes false.
                    transition.d.value = !finished
                }
                return Unit
            }
            3 -> {
                val animationScope = arg as Q.j
                val valueState = animationScope.e
                val currentValue = (valueState.value as Number).toFloat()
                val lastValue = captured1 as Ref.FloatRef
                // Delta is measured from the value recorded on the previous call. Going from 100
                // to 120 gives 20. If only 10 of that is consumed, the gap of 10 exceeds 0.5 and
                // animationScope.a() is called; consuming 19.8 keeps the decay going.
                val delta = currentValue - lastValue.element
                val consumed = (captured2 as S.u0_2).a(delta)
                lastValue.element = (valueState.value as Number).toFloat()
                val velocity = (animationScope.b() as Number).toFloat()
                (captured0 as Ref.FloatRef).element = velocity
                // Stop the decay once the scroll could not consume the delta
                if (Math.abs(delta - consumed) > 0.5f) {
                    animationScope.a()
                }
                return Unit
            }
            4 -> {
                val entry = arg as T1.j
                (captured1 as Ref.BooleanRef).element = true
                val destination = captured0 as T1.x_2
                val args = captured3 as Bundle?
                (captured2 as T1.C_2).a(destination, args, entry, emptyList())
                return Unit
            }
            5 -> {
                // textFieldState.d is replaced only when captured1 is non-null and
                // textFieldState.b() is true. A new a0.l_2 is returned in every case.
                if ((captured1 as Z0.z_2?) != null) {
                    val textFieldState = captured2 as a0.u0_2
                    if (textFieldState.b()) {
                        val textValue = captured0 as Z0.y_2
                        textFieldState.d = a0.Y_2.u(
                            captured1 as Z0.z_2,
                            textValue,
                            textFieldState.c,
                            captured3 as Z0.l_2,
                            textFieldState.r,
                            textFieldState.s
                        )
                    }
                }
                return a0.l_2()
            }
            6 -> {
                // Recomputes the anchors and moves the sheet if its target offset changed
                val size = arg as f1.i_2
                val swipeState = captured1 as U1_2<Any?>
                val previousAnchors = swipeState.d()
                // A LinkedHashMap keeps the key order of the captured set. A key whose function
                // returns null gets no anchor.
                val newAnchors = LinkedHashMap<Any?, Float>()
                for (key in captured2 as Set<*>) {
                    val anchor = (captured3 as (Any?, Any?) -> Any?).invoke(key, size) as Float?
                    if (anchor != null) {
                        newAnchors[key] = anchor
                    }
                }
                if (previousAnchors != newAnchors) {
                    val previousValue = swipeState.f.value
                    // wasEmpty reads the anchors before the assignment below replaces them.
                    val wasEmpty = swipeState.d().isEmpty()
                    swipeState.m.value = newAnchors
                    val initialized: Boolean
                    // On the first anchors, the offset g is taken from the anchor of the current
                    // value e. If that key has no anchor, initialized is false and the callbacks
                    // below still run.
                    if (wasEmpty) {
                        val initialOffset = swipeState.d()[swipeState.e.value]
                        initialized = initialOffset != null
                        if (initialized) {
                            swipeState.g.value = initialOffset
                        }
                    } else {
                        initialized = true
                    }
                    // The callbacks are skipped only when the anchors were empty and an initial
                    // offset was found.
                    if (!(initialized && wasEmpty)) {
                        val callbacks = captured0 as d0.w0_2?
                        if (callbacks != null) {
                            val previousTarget = previousValue as app.ui.components.K0_2
                            val previousOffset = previousAnchors[previousTarget]
                            // Hidden stays Hidden. HalfExpanded or Expanded moves to HalfExpanded
                            // if it has an anchor, else Expanded, else Hidden; for example,
                            // Expanded with anchors for Hidden and Expanded stays Expanded.
                            val newTarget = when (previousTarget) {
                                app.ui.components.K0_2.Hidden -> app.ui.components.K0_2.Hidden
                                app.ui.components.K0_2.HalfExpanded, app.ui.components.K0_2.Expanded -> when {
                                    newAnchors.containsKey(app.ui.components.K0_2.HalfExpanded) -> app.ui.components.K0_2.HalfExpanded
                                    newAnchors.containsKey(app.ui.components.K0_2.Expanded) -> app.ui.components.K0_2.Expanded
                                    else -> app.ui.components.K0_2.Hidden
                                }
                            }
                            val targetOffset = (S8.B_2.c(newTarget, newAnchors) as Number).toFloat()
                            // A callback fires only when the target's offset differs from its
                            // previous anchor, or when no previous anchor existed.
                            if (previousOffset == null || targetOffset != previousOffset) {
                                val sheetState = callbacks.a
                                // When sheetState.b.k holds a value, callbacks.b gets the target
                                // and the velocity from h. Otherwise callbacks.c gets the target
                                // alone.
                                if (sheetState.b.k.value != null) {
                                    val velocity = (sheetState.b.h.value as Number).toFloat()
                                    callbacks.b.invoke(newTarget, velocity)
                                } else {
                                    callbacks.c.invoke(newTarget)
                                }
                            }
                        }
                    }
                }
                return Unit
            }
            7 -> {
                val registry = captured1 as p0.i_2
                val valueProvider = B8.j(captured0 as h0.Z_2<*>, captured3 as h0.Z_2<*>, registry, 13)
                val value = valueProvider.invoke()
                // A non-null value that registry.b rejects stops registration with
                // IllegalArgumentException.
                if (value != null && !registry.b(value)) {
                    val message: String
                    if (value is q0.o_2<*>) {
                        // The custom-Saver policy message is chosen when b() is none of the three
                        // h0.W_2 values. Otherwise the message names the contained value.
                        message = if (value.b() !== h0.W_2.c && value.b() !== h0.W_2.e && value.b() !== h0.W_2.d)
                            "If you use a custom SnapshotMutationPolicy for your MutableState you have to write a custom Saver"
                        else
                            "MutableState containing " + value.value +
                                " cannot be saved using the current SaveableStateRegistry. The default implementation only supports types which can be stored inside the Bundle. Please consider implementing a custom Saver for this class and pass it as a stateSaver parameter to rememberSaveable()."
                    } else {
                        message = value.toString() + " cannot be saved using the current SaveableStateRegistry. The default implementation only supports types which can be stored inside the Bundle. Please consider implementing a custom Saver for this class and pass it to rememberSaveable()."
                    }
                    throw IllegalArgumentException(message)
                }
                // The provider is registered under the key in captured2, and the returned entry is
                // wrapped in B0.N_2.
                val entry = registry.e(captured2 as String, valueProvider)
                return B0.N_2(entry, 10)
            }
            8 -> {
                val lazyColumn = arg as V.e_2
                val viewModel = captured0 as PermissionViewModel
                val scope = captured1 as u9.e_2
                val sheetState = captured2 as app.ui.components.J0_2
                val navController = captured3 as T1.C_2
                // Adds a single item built from a0.d0_2 with the view model, controller, scope and
                // sheet state.
                lazyColumn.a(null, null, t5.d(1430559595, a0.d0_2(viewModel, navController, scope, sheetState, 3), true))
                return Unit
            }
            else -> {
                // Stores the entered code and submits it once it has six digits
                val code = arg as String?
                val viewModel = captured1 as LoginViewModel
                val navController = captured0 as T1.C_2
                val view = captured3 as androidx.compose.ui.platform.i0_2
                val context = captured2 as Context
                // The submit action is built on every call, including calls that do not use it.
                val submit = ScreenActionLambda(viewModel, context, navController, view, 9)
                val loginState = viewModel.loginState
                // Input is ignored entirely while showSpinner is true.
                if (!(loginState.value as LoginFlowState).showSpinner) {
                    // The code is stored only if it is non-null, all digits and at most six
                    // characters, so "12a" and "1234567" leave the stored otp unchanged.
                    if (code != null && TextUtils.isDigitsOnly(code) && code.length <= 6) {
                        loginState.value = (loginState.value as LoginFlowState).copy(otp = code)
                    }
                    val otp = (loginState.value as LoginFlowState).otp
                    if (otp != null && !n9.h_2.J(otp)) {
                        val currentOtp = (loginState.value as LoginFlowState).otp
                        // Submission needs exactly six characters: "12345" is stored but not
                        // submitted, while "123456" calls submit.
                        if (currentOtp != null && currentOtp.length == 6) {
                            submit.invoke()
                        }
                    }
                }
                return Unit
            }
        }
    }
}
