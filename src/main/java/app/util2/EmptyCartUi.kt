/*
 * Emits an empty-cart screen by driving the Compose Composer directly instead of through
 * composable syntax, and offers small factories for animation specs. The file-level suppressions
 * and opt-in let it call internal Compose APIs. EmptyCart opens a restart group and then
 * replaceable groups. It creates or reuses a layout node with a centered column measure policy,
 * then emits an image, a title and a hint chosen by whether the view model holds a store menu. The
 * composer tracks groups as a stack, so every start call must be mirrored by its end, in order,
 * before the restart group closes. The spec helpers do not depend on the screen.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.util2

import androidx.compose.animation.core.DurationBasedAnimationSpec
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Colors
import androidx.compose.material.LocalColors
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import unnamed.DispatchLambda
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import app.checkout.CheckoutViewModel
import app.signin.PursApiClient
import coil.compose.AsyncImage
import compose.ComposeGroups as ComposerOutlines
import theme.AppFonts

object EmptyCartUi {
    /**
     * Column shown for an empty cart: an image, a title and a hint that depends on
     * whether a store menu is loaded.
     */
    fun EmptyCart(
        viewModel: CheckoutViewModel,
        navHostController: NavHostController,
        modifier: Modifier?,
        composer: Composer,
        changed: Int
    ) {
        // This key identifies the restart group. Closing it with endRestartGroup returns the scope
        // that can re-run this content.
        composer.startRestartGroup(-774059969)

        val modifierCompanion = Modifier
        val columnModifier: Modifier = modifierCompanion.fillMaxSize(1.0f)
        val verticalArrangement: Arrangement.Vertical = Arrangement.Center
        val horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally
        composer.startReplaceableGroup(-483455358)

        // columnMeasurePolicy is itself composable, so it is called with the composer inside the
        // open group.
        val layoutPolicy: MeasurePolicy = (@Composable { columnMeasurePolicy(verticalArrangement, horizontalAlignment) } as (Composer, Int) -> MeasurePolicy).invoke(composer, 0)
        composer.startReplaceableGroup(-1323940314)

        // The hash and the locals are read before the node starts, so they describe this position
        // in the composition.
        val compoIntSignature: Int = composer.compoundKeyHash
        val compositionContext: CompositionLocalMap = composer.currentCompositionLocalMap
        val nodeFactory: () -> ComposeUiNode = ComposeUiNode.Constructor
        val lambda = materializerOf(columnModifier) as ComposableLambda
        composer.startReusableNode()

        // On first composition a new node is built from the factory. On recomposition the node
        // already held for this position is reused.
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }

        // Updater writes a value only when inserting or when it differs from the remembered one.
        Updater<ComposeUiNode>(composer).set(layoutPolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(compositionContext, ComposeUiNode.SetResolvedCompositionLocals)

        val compoFun: ComposeUiNode.(Int) -> Unit = ComposeUiNode.SetCompositeKeyHash
        // The key hash is pushed only on insertion or when the remembered hash differs, so an
        // unchanged recomposition leaves it alone.
        if (composer.inserting || composer.rememberedValue() != compoIntSignature) {
            ComposerOutlines.updateCompositeKeyHash(compoIntSignature, composer, compoIntSignature, compoFun)
        }

        // Applies columnModifier, which fills the whole size, to the node before any children are
        // emitted.
        lambda.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
        composer.startReplaceableGroup(2058660585)

        // The URL is the public bucket base with a fixed path appended. AsyncImage loads it and
        // crops it into a 350 dp square.
        val string: String = PursApiClient.resolvePublicBucketUrl() + "/config/empty_cart.png"
        val contentScale: ContentScale = ContentScale.Crop
        // One 10 dp bottom gap is shared by the image, the title and the hint.
        val bottomPadding = 10f
        (@Composable { AsyncImage(
            string,
            "image when cart is empty",
            (
                modifierCompanion.padding(bottom = bottomPadding.dp)
                    .size(350f.dp)
            ),
            contentScale = contentScale,
        ) } as (Composer, Int) -> Unit).invoke(composer, 0)

        val fontSize = 20.sp
        val titleFont = AppFonts.titleFont
        val themeLocal: ProvidableCompositionLocal<Colors> = LocalColors
        // The colour is read from the current LocalColors, so the text follows the active theme's
        // onSurface.
        val colorTextInts = (composer.consume(themeLocal) as Colors).onSurface
        (@Composable { Text(
            "Your cart is empty!",
            modifierCompanion.padding(bottom = bottomPadding.dp),
            colorTextInts, fontSize, fontFamily = titleFont,
        ) } as (Composer, Int) -> Unit).invoke(composer, 0)

        // Each branch sits in its own replaceable group with a distinct key. Switching between a
        // loaded and a missing menu therefore swaps the content instead of matching one branch's
        // slots against the other's.
        if (viewModel.storeMenu.value != null) {
            composer.startReplaceableGroup(1750462126)
            val fontSizeNet = 16.sp
            val bodyFont = AppFonts.bodyFont
            val colorTextNet = (composer.consume(themeLocal) as Colors).onSurface
            (@Composable { Text(
                "Click on Add Items to start filling your cart.",
                modifierCompanion.padding(bottom = bottomPadding.dp),
                colorTextNet, fontSizeNet, fontFamily = bodyFont,
            ) } as (Composer, Int) -> Unit).invoke(composer, 0)
            (@Composable { AddItemsCard(navHostController) } as (Composer, Int) -> Unit).invoke(composer, 56)
            composer.endReplaceableGroup()
        } else {

            composer.startReplaceableGroup(1750462494)
            val fontSizeNet = 16.sp
            val bodyFont = AppFonts.bodyFont
            val colorTextNet = (composer.consume(themeLocal) as Colors).onSurface
            (@Composable { Text(
                "Scan a QR code to view the menu and start filling your cart.",
                modifierCompanion.padding(bottom = bottomPadding.dp),
                colorTextNet, fontSizeNet, fontFamily = bodyFont,
            ) } as (Composer, Int) -> Unit).invoke(composer, 0)
            composer.endReplaceableGroup()
        }

        // Closes the open groups and registers how this content restarts on recomposition.
        val scopeUpdate: ScopeUpdateScope? = ComposerOutlines.endGroups(composer, false, true, false, false).let { composer.endRestartGroup() }
        // A null scope means nothing needs restarting. Otherwise the scope gets a DispatchLambda
        // that carries the arguments, so this content can be recomposed on its own.
        if (scopeUpdate != null) {
            scopeUpdate.updateScope(DispatchLambda(viewModel, navHostController, modifierCompanion, changed, 2))
        }
    }

    /**
     * Loops the animation forever, jumping back to its start each cycle, with no start offset.
     */
    fun <T> repeatRestarting(animation: DurationBasedAnimationSpec<T>): InfiniteRepeatableSpec<T> {
        val repeatMode = RepeatMode.Restart
        return InfiniteRepeatableSpec(animation, repeatMode, StartOffset(0))
    }

    /**
     * init runs once on a fresh config before the spec is built from it.
     */
    fun <T> buildKeyframes(init: (KeyframesSpec.KeyframesSpecConfig<T>) -> Unit): KeyframesSpec<T> {
        val config = KeyframesSpec.KeyframesSpecConfig<T>()
        init(config)
        return KeyframesSpec(config)
    }

    /**
     * The defaults are a damping ratio of 1 (no bounce), a stiffness of 1500 and no visibility
     * threshold.
     */
    fun <T> springSpec(damping: Float = 1.0f, stiffness: Float = 1500.0f, threshold: T? = null): SpringSpec<T> {
        return SpringSpec(damping, stiffness, threshold)
    }

    /**
     * The defaults give a 300 ms tween with no delay and FastOutSlowInEasing.
     */
    fun <T> tweenSpec(durationMillis: Int = 300, delayMillis: Int = 0, easing: Easing = FastOutSlowInEasing): TweenSpec<T> {
        return TweenSpec(durationMillis, delayMillis, easing)
    }
}
