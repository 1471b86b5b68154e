package app.util2

import app.checkout.CheckoutViewModel
import app.signin.ApiClient
import theme.AppFonts
import app.util2.c5_2
import app.util2.f4_2
import outlines.ComposerOutlines
import unnamed.EmptyCartUiCompoLambda

object EmptyCartUi {
    /**
     * Column shown for an empty cart: an image, a title and a hint that depends on
     * whether a store menu is loaded.
     */
    fun EmptyCart(
        viewModel: CheckoutViewModel,
        navHostController: T1.C_2,
        modifier: s0.m_2,
        composer: h0.u_2,
        changed: Int
    ) {
        composer.c0(-774059969)

        val modifierCompanion = s0.j.b
        val columnModifier: s0.m_2 = androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f)
        val verticalArrangement: U.e_2 = U.l_2.e
        val horizontalAlignment: s0.b_2 = s0.a_2.n
        composer.b0(-483455358)

        val layoutPolicy: K0.F_2 = U.y_2.a(verticalArrangement, horizontalAlignment, composer)
        composer.b0(-1323940314)

        val compoIntSignature: Int = composer.N
        val compositionContext: h0.j0_2 = composer.o()
        val nodeFactory: M0.o_2 = M0.j.b
        val lambda: o0.a_2 = c5_2.c(columnModifier)
        composer.e0()

        // The node is created or reused before the two h0.v_2.Q calls receive layoutPolicy and
        // compositionContext.
        if (composer.M) {
            composer.n(nodeFactory)
        } else {
            composer.p0()
        }

        h0.v_2.Q(M0.j.f, composer, layoutPolicy)
        h0.v_2.Q(M0.j.e, composer, compositionContext)

        val compoFun: M0.i_2 = M0.j.i
        // The hash update runs when composer.M is set or when composer.F() no longer equals the
        // value read into compoIntSignature earlier.
        if (composer.M || composer.F() != compoIntSignature) {
            ComposerOutlines.updateCompositeKeyHash(compoIntSignature, composer, compoIntSignature, compoFun)
        }

        lambda.invoke(h0.x0_2(composer), composer, 0)
        composer.b0(2058660585)

        // The image always comes from the public bucket URL plus this fixed path, whether or not a
        // menu is loaded.
        val string: String = ApiClient.resolvePublicBucketUrl() + "/config/empty_cart.png"
        val contentScale: K0.L_2 = K0.i_2.a
        // The same 10f bottom padding is used under the image, the title and the hint, so the gaps
        // match.
        val bottomPadding = 10f
        e6.o_2.a(
            string,
            "image when cart is empty",
            androidx.compose.foundation.layout.c_2.i(
                androidx.compose.foundation.layout.a_2.l(modifierCompanion, 0.0f, 0.0f, 0.0f, bottomPadding, 7),
                350f
            ),
            null, null, null, contentScale,
            0.0f, null, 0, composer, 1573296, 952
        )

        val fontSize = f4_2.b(20)
        val titleFont = AppFonts.titleFont
        val themeLocal: h0.Q0_2 = d0.u_2.a
        val colorTextInts = (composer.l(themeLocal) as d0.s_2).f()
        app.ui.components.L2.b(
            "Your cart is empty!",
            androidx.compose.foundation.layout.a_2.l(modifierCompanion, 0.0f, 0.0f, 0.0f, bottomPadding, 7),
            colorTextInts, fontSize, null, null, titleFont, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composer, 1575990, 0, 130992
        )

        // A loaded store menu gets the Add Items hint plus the AddItemsButton. With no menu, only
        // the QR-code hint shows and there is no button.
        if (viewModel.storeMenu.value != null) {
            // Each branch passes its own key to b0. Each also ends with composer.u(false), so the
            // calls balance the same way whichever hint is shown.
            composer.b0(1750462126)
            val fontSizeNet = f4_2.b(16)
            val bodyFont = AppFonts.bodyFont
            val colorTextNet = (composer.l(themeLocal) as d0.s_2).f()
            app.ui.components.L2.b(
                "Click on Add Items to start filling your cart.",
                androidx.compose.foundation.layout.a_2.l(modifierCompanion, 0.0f, 0.0f, 0.0f, bottomPadding, 7),
                colorTextNet, fontSizeNet, null, null, bodyFont, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 1575990, 0, 130992
            )
            AddItemsUi.AddItemsButton(navHostController, composer, 56)
            composer.u(false)
        } else {

            composer.b0(1750462494)
            val fontSizeNet = f4_2.b(16)
            val bodyFont = AppFonts.bodyFont
            val colorTextNet = (composer.l(themeLocal) as d0.s_2).f()
            app.ui.components.L2.b(
                "Scan a QR code to view the menu and start filling your cart.",
                androidx.compose.foundation.layout.a_2.l(modifierCompanion, 0.0f, 0.0f, 0.0f, bottomPadding, 7),
                colorTextNet, fontSizeNet, null, null, bodyFont, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 1575990, 0, 130992
            )
            composer.u(false)
        }

        // Closes the open groups and registers how this content restarts on recomposition.
        val scopeUpdate: h0.n0_2? = ComposerOutlines.endGroups(composer, false, true, false, false)
        if (scopeUpdate != null) {
            // The restart lambda captures the same viewModel, navHostController and changed value
            // this call received.
            scopeUpdate.d = EmptyCartUiCompoLambda(viewModel, navHostController, modifierCompanion, changed, 2)
        }
    }

    fun <T> repeatRestarting(animation: Q.v_2<T>): Q.D_2<T> {
        val repeatMode = Q.S_2.Restart
        return Q.D_2(animation, repeatMode, 0)
    }

    /**
     * init runs on a fresh config before it is wrapped, so everything set inside init ends up in
     * the result.
     */
    fun <T> buildKeyframes(init: (Q.K_2<T>) -> Unit): Q.L_2<T> {
        val config = Q.K_2<T>()
        init(config)
        return Q.L_2(config)
    }

    /**
     * With no arguments this gives damping 1.0, stiffness 1500 and a null threshold.
     */
    fun <T> springSpec(damping: Float = 1.0f, stiffness: Float = 1500.0f, threshold: T? = null): Q.V_2<T> {
        return Q.V_2(damping, stiffness, threshold)
    }

    /**
     * With no arguments this gives 300 ms, no delay and the Q.y_2.a easing.
     */
    fun <T> tweenSpec(durationMillis: Int = 300, delayMillis: Int = 0, easing: Q.w_2 = Q.y_2.a): Q.m0_2<T> {
        return Q.m0_2(durationMillis, delayMillis, easing)
    }
}
