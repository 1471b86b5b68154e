/*
 * Draws one of three Compose screen pieces, chosen by kind, from a composer and a changed-flags
 * int that arrive untyped. The three captured slots hold different types for each kind.
 * capturedFirst is an S_2 for kind 3, a Z.f_2 shape for kind 4 and a ContentViewModel otherwise,
 * so a capture of the wrong type fails with a ClassCastException at the first cast. Every routine
 * first runs the same skip test. It then emits its content through direct composer calls, and the
 * calls that open and close must stay paired as written.
 */
package app.order.ui

import A.z_2
import T1.C_2
import U.A_2
import U.S_2
import android.content.Context
import app.cart.CartClickLambda
import app.checkout.CheckoutViewModel
import app.compose.lambdas.BankLinkViewModel
import app.content.ContentViewModel
import app.checkout2.Selection
import app.pastorders2.ReceiptModel
import app.pastorders2.TabSelectionAction
import app.ui.components.ColorSchemeValue
import app.ui.screens.CardClickLambda
import app.ui.screens.IconSet
import app.ui.components.J0_2
import app.ui.components.Z0_2
import app.util2.B0_2
import app.util2.c5_2
import app.util2.m6_2
import e.g_2
import app.cards.ui.C2_2
import app.cards.ui.N2_2
import h0.g0_2
import h0.u_2
import h0.v_2
import h0.x0_2
import kotlin.jvm.internal.Lambda
import unnamed.CaptureLambda

/**
 * ScreenContentLambda's kinds that still lack names, moved out of ScreenContentLambda.kt word for
 * word so that its kinds 0 (the past orders' fetch states), 1 (the bank-link sheet's top bar), 2
 * (the receipt's "Receipt" top bar) and 5 (the cart's "Your Order (N)" top bar) build. They go back
 * when these are built: kind 3, a button of the receipt, needs the composable `cards.ui.N2_2.a` and
 * `CaptureLambda` kind 4 (the receipt model and navigator; unnamed/CaptureLambda.kt holds only kind
 * 5); kind 4, the notification-permission rationale's card (created only by util2/ScaffoldContent.java,
 * out with reason 4), needs `CardClickLambda`, `IconSet.content` and `ColorSchemeValue.cardContainer`;
 * the last kind, a loading column, needs `ContentViewModel.loading` and the composables R8 merged into
 * `cards.ui.C2_2.e`/`f`. Nothing built creates kinds 3 or the last. This file stays out of the
 * build.
 */
class ScreenContentLambdaRest(
    @JvmField val kind: Int,
    @JvmField val capturedFirst: Any?,
    @JvmField val capturedSecond: Any?,
    @JvmField val capturedThird: Any?
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {

    /**
     * p1 must be the composer and p2 a Number. Kinds 3 and 4 have routines of their own, and every
     * other value, 0 or 7 alike, reaches invokeSeven.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as u_2
        val changed = (p2 as Number).toInt()
        when (kind) {
            3 -> invokeFour(composer, changed)
            4 -> invokeFive(composer, changed)
            else -> invokeSeven(composer, changed)
        }
    }

    private fun invokeFour(composer: u_2, changed: Int) {
        // With changed = 2 or 6 the value masked with 0x0B is 2, so when composer.D() also holds
        // only composer.V() runs and nothing is drawn. With changed = 0 or 1 the mask gives 0 or
        // 1, and the content is always drawn.
        if ((changed and 0x0B) == 0x02 && composer.D()) {
            composer.V()
            return
        }

        val modifier = androidx.compose.foundation.layout.a_2.g(
            androidx.compose.foundation.layout.c_2.d(s0.j.b, 1.0f),
            capturedFirst as S_2
        )
        // The model comes from the third slot and the navigator from the second, yet CaptureLambda
        // kind 4 takes them as model, navigator, so callers must fill the slots in that crossed
        // order.
        val model = capturedThird as ReceiptModel
        val navigator = capturedSecond as C_2
        N2_2.a(
            modifier,
            null,
            null,
            false,
            null,
            null,
            null,
            false,
            CaptureLambda(4, model, navigator),
            composer,
            0,
            254
        )
    }

    private fun invokeFive(composer: u_2, changed: Int) {
        if ((changed and 0x0B) == 0x02 && composer.D()) {
            composer.V()
            return
        }

        // Column holding the card followed by a spacer
        composer.b0(-483455358)
        // This routine calls composer.b0 twice and composer.e0 once, and A.j.A below passes one
        // more number. The four composer.u calls at the end pair with these, so adding or removing
        // any of them must be mirrored there.
        val measurePolicy = U.y_2.a(U.l_2.c, s0.a_2.m, composer)
        composer.b0(-1323940314)
        val compoundKey = composer.N
        val compositionLocals = composer.o()
        val factory = M0.j.b
        val updateModifier = c5_2.c(s0.j.b)
        composer.e0()
        // composer.M chooses between composer.n(factory) and composer.p0(). The same flag also
        // forces the compound-key step below.
        if (composer.M) {
            composer.n(factory)
        } else {
            composer.p0()
        }
        v_2.Q(M0.j.f, composer, measurePolicy)
        v_2.Q(M0.j.e, composer, compositionLocals)
        val setCompoundKey = M0.j.i
        if (composer.M || composer.F() != compoundKey) {
            A.j.z(compoundKey, composer, compoundKey, setCompoundKey)
        }
        A.j.A(0, updateModifier, x0_2(composer), composer, 2058660585)
        d0.i_2.a
        val colors = d0.i_2.a(ColorSchemeValue.cardContainer, 0L, composer, 6, 14)
        val fillWidth = androidx.compose.foundation.layout.c_2.e(s0.j.b, 1.0f)
        // This one value feeds both the card's m6_2.c call and the spacer's height below, so
        // changing it moves both.
        val spacing = 15f
        // The same shape object goes to m6_2.c and, as the card's shape argument, to C3.j.a.
        val shape = capturedFirst as Z.f_2
        val cardModifier = androidx.compose.foundation.layout.a_2.j(
            m6_2.c(fillWidth, spacing, shape, 28),
            20f,
            0.0f,
            2
        )
        val launcher = capturedThird as z_2
        // For kind 4 the third slot holds the z_2 launcher and the second holds the g_2 callbacks,
        // and both go to CardClickLambda.
        val callbacks = capturedSecond as g_2
        C3.j.a(
            CardClickLambda(launcher, callbacks),
            cardModifier,
            false,
            null,
            null,
            shape,
            null,
            colors,
            null,
            IconSet.content,
            composer,
            805306368,
            348
        )
        A_2.b(composer, androidx.compose.foundation.layout.c_2.f(s0.j.b, spacing))
        composer.u(false)
        composer.u(true)
        composer.u(false)
        composer.u(false)
    }

    private fun invokeSeven(composer: u_2, changed: Int) {
        if ((changed and 0x0B) == 0x02 && composer.D()) {
            composer.V()
            return
        }

        // Column showing a centered progress indicator while loading, else the content
        composer.b0(-483455358)
        val measurePolicy = U.y_2.a(U.l_2.c, s0.a_2.m, composer)
        composer.b0(-1323940314)
        val compoundKey = composer.N
        val compositionLocals = composer.o()
        val factory = M0.j.b
        val updateModifier = c5_2.c(s0.j.b)
        composer.e0()
        if (composer.M) {
            composer.n(factory)
        } else {
            composer.p0()
        }
        // The three setter values named here are reused by the loading box further down, which
        // looks up none of its own.
        val setMeasurePolicy = M0.j.f
        v_2.Q(setMeasurePolicy, composer, measurePolicy)
        val setCompositionLocals = M0.j.e
        v_2.Q(setCompositionLocals, composer, compositionLocals)
        val setCompoundKey = M0.j.i
        if (composer.M || composer.F() != compoundKey) {
            A.j.z(compoundKey, composer, compoundKey, setCompoundKey)
        }
        A.j.A(0, updateModifier, x0_2(composer), composer, 2058660585)
        val contentViewModel = capturedFirst as ContentViewModel
        // loading.value must hold a Boolean. Each branch opens with its own composer.b0 value and
        // ends with composer.u(false) before the shared A.j.C call at the end.
        if (contentViewModel.loading.value as Boolean) {
            composer.b0(-1554551688)
            val fillSize = androidx.compose.foundation.layout.c_2.d(s0.j.b, 1.0f)
            val center = s0.a_2.e
            composer.b0(733328855)
            val boxPolicy = U.t_2.c(center, false, composer)
            composer.b0(-1323940314)
            val boxKey = composer.N
            val boxLocals = composer.o()
            val boxModifier = c5_2.c(fillSize)
            composer.e0()
            if (composer.M) {
                composer.n(factory)
            } else {
                composer.p0()
            }
            v_2.Q(setMeasurePolicy, composer, boxPolicy)
            v_2.Q(setCompositionLocals, composer, boxLocals)
            if (composer.M || composer.F() != boxKey) {
                A.j.z(boxKey, composer, boxKey, setCompoundKey)
            }
            A.j.A(0, boxModifier, x0_2(composer), composer, 2058660585)
            Z0_2.a(
                androidx.compose.foundation.layout.c_2.i(s0.j.b, 24f),
                (composer.l(d0.u_2.a) as d0.s_2).f(),
                0.0f,
                0L,
                0,
                composer,
                6,
                28
            )
            A.j.C(composer, false, true, false, false)
            composer.u(false)
        } else {
            composer.b0(-1554551298)
            // For this kind the third slot must be a String, passed along with the view model, and
            // the second slot a separate String.
            C2_2.e(capturedThird as String, contentViewModel, composer, 64)
            C2_2.f(capturedSecond as String, composer, 0)
            composer.u(false)
        }
        A.j.C(composer, false, true, false, false)
    }
}
