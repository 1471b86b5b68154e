/*
 * Holds a kind number and up to four captured values, and when called with a composer and a
 * changed-flags number runs the composable work that the kind selects. Kind 8 emits a top-start
 * Box whose graphicsLayer alpha animates with a transition, so one state's content fades while
 * another's appears. Kind 10 calls AppTheme again with captured colors, typography, shapes and
 * content. Kind 11 calls a captured ComposableLambda with a captured index, int array and slot.
 * The constructors fill the same four fields with different things, so each branch casts them back
 * to the types its constructor stored.
 */
package app.compose.lambdas

import androidx.compose.ui.graphics.graphicsLayer
import androidx.room.DatabaseHandle
import animation.AnimatedState
import animation.Converters
import animation.FiniteSpec
import animation.Transition
import animation.TwoWayConverter
import bars.TopBarLambda
import cards.CardItem
import cards.CardsState
import checkout.CheckoutState
import colors.ColorValues
import composable.ComposableLambda
import digital.purs.androidpurs.screens.store.Category
import effects.LayerLambda
import flows.FlowState
import foundation.Padding
import foundation.boxMeasurePolicy
import kotlin.jvm.internal.Lambda
import layout.LayoutSpec
import layout.MeasurePolicy
import lazylist.ListState
import material.ColorScheme
import material.Scaffold
import material.Shapes
import material.SheetState
import material.Typography
import navigation.NavController
import node.KeyHashSetter
import node.NodeFactory
import node.NodeSetters
import orders.OrderState
import outline.ComposeOutlines
import pages.PageData
import profile.ProfileState
import runtime.Composer
import runtime.LocalValues
import runtime.NodeUpdater
import runtime.SlotMarkers
import runtime.setNodeValue
import runtime.updateChangedFlags
import screens.AnimatedContentBox
import screens.CategorySection
import screens.HeaderText
import screens.InfoRow
import screens.MeasuredContent
import screens.MessageDialog
import screens.OrderScreen
import screens.PageScreen
import screens.SheetScreen
import screens.TitleBar
import screens.animateFloatValue
import screens.composableLambda
import screens.materializerOf
import store.StoreState
import streams.ItemStream
import theme.AppTheme
import titles.TitleState
import transitions.TransitionSpecLambda
import ui.modifier.Alignment
import ui.Alignments
import ui.BaseModifier
import ui.modifier.Modifier
import values.SlotContent
import viewmodels.PageViewModel
import views.CardDetails
import views.CardList
import views.FlowContent
import views.OrderSheets

/**
 * The library lambdas that R8 merged into ComposeContentLambda, moved out of it word for word: kind 8 is the
 * item content of compose animation's Crossfade (androidx.compose.animation.CrossfadeKt: each state's Box under a
 * graphicsLayer whose alpha animates 0 to 1 or 1 to 0), 10 the restart lambda of compose material's MaterialTheme
 * (androidx.compose.material.MaterialThemeKt: colors, typography, shapes, content), 11 the restart lambda of a
 * compose runtime ComposableLambda call (androidx.compose.runtime.internal.ComposableLambdaImpl). The build takes them
 * from the libraries, so this file stays out of the build.
 */
class ComposeContentLambdaRest : Lambda<Any?>, Function2<Any?, Any?, Any?> {
    /**
     * Chooses the branch of invoke; the constructors set it to 8 or 11, and any other value makes
     * invoke return Unit without composing anything.
     */
    @JvmField
    val kind: Int

    /**
     * For kind 8 this holds the Transition; for kind 11 it holds the ComposableLambda to call.
     */
    @JvmField
    val first: Any?

    @JvmField
    val changedFlags: Int

    /**
     * For kind 8 this holds the FiniteSpec; for kind 11 it holds the nullable Int index. Third and
     * fourth hold the state and content for kind 8, and the int array and slot for kind 11.
     */
    @JvmField
    val second: Any?

    @JvmField
    val third: Any?

    @JvmField
    val fourth: Any?

    constructor(transition: Transition, changedFlags: Int, spec: FiniteSpec, state: Any?, content: ComposableLambda) : super(2) {
        kind = 8
        first = transition
        this.changedFlags = changedFlags
        second = spec
        third = state
        fourth = content
    }


    /**
     * A non-null values argument that is not an IntArray throws ClassCastException here, at
     * construction rather than when the lambda runs.
     */
    constructor(content: ComposableLambda, index: Int?, values: Any?, slot: SlotContent, changedFlags: Int) : super(2) {
        kind = 11
        first = content
        second = index
        third = values as IntArray?
        fourth = slot
        this.changedFlags = changedFlags
    }

    override fun invoke(composerValue: Any?, changedValue: Any?): Any? {
        when (kind) {
            8 -> {
                val composer = composerValue as Composer
                // Composition is skipped only when the masked flags equal 2 and the composer can
                // skip; with changed = 3 the mask gives 3, so the content is composed.
                if (((changedValue as Number).toInt() and 0xb) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Fades this state's content in or out as the transition moves.
                    val spec = this.second as FiniteSpec
                    val specLambda = TransitionSpecLambda(spec, 6)
                    composer.startReplaceableGroup(-1338768149)
                    val converter: TwoWayConverter = Converters.FLOAT
                    composer.startReplaceableGroup(-142660079)
                    val transition = this.first as Transition
                    val currentState = transition.currentState()
                    composer.startReplaceableGroup(-438678252)
                    val state = this.third
                    // In a change from state A to state B, B's box starts at 0 and targets 1,
                    // while A's box starts at 1 and targets 0.
                    val initialAlpha = if (currentState == state) 1.0f else 0.0f
                    composer.end(false)
                    val targetState = transition.targetStateHolder.value
                    composer.startReplaceableGroup(-438678252)
                    val targetAlpha = if (targetState == state) 1.0f else 0.0f
                    composer.end(false)
                    // The spec lambda picks the animation spec for the transition's current
                    // segment before the alpha animation is built.
                    val alpha: AnimatedState = animateFloatValue(transition, initialAlpha, targetAlpha, specLambda.invoke(transition.segment(), composer, 0) as FiniteSpec, converter, "FloatAnimation", composer)
                    composer.end(false)
                    composer.end(false)
                    val modifierRoot: BaseModifier = BaseModifier.INSTANCE
                    composer.startReplaceableGroup(1157296644)
                    // The layer block is stored in a composer slot, so recompositions reuse it and
                    // rebuild it only when the alpha state object changes or the slot is still
                    // empty.
                    val alphaChanged = composer.changed(alpha)
                    var layerBlock = composer.nextSlot()
                    if (alphaChanged || layerBlock === SlotMarkers.EMPTY) {
                        layerBlock = LayerLambda(alpha, 24)
                        composer.updateValue(layerBlock)
                    }
                    composer.end(false)
                    val modifier: Modifier = graphicsLayer(modifierRoot, layerBlock as Function1<Any?, Unit>)
                    composer.startReplaceableGroup(733328855)
                    val measurePolicy: MeasurePolicy = boxMeasurePolicy(Alignments.TOP_START, false, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val keyHash = composer.compoundKeyHash
                    val locals: LocalValues = composer.currentLocals()
                    val factory: NodeFactory = NodeSetters.nodeFactory
                    val content: ComposableLambda = materializerOf(modifier)
                    // The node is created only while inserting; on later compositions the existing
                    // node is reused and only its setters run.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    setNodeValue(NodeSetters.setMeasurePolicy, composer, measurePolicy)
                    setNodeValue(NodeSetters.setLocals, composer, locals)
                    val keyHashSetter: KeyHashSetter = NodeSetters.setKeyHash
                    // The key hash is written only on insert, or when the stored value differs
                    // from it, which avoids a redundant node update.
                    if (composer.inserting || composer.nextSlot() != keyHash) {
                        ComposeOutlines.updateKeyHash(keyHash, composer, keyHash, keyHashSetter)
                    }
                    content.invoke(NodeUpdater(composer), composer, 0)
                    composer.startReplaceableGroup(2058660585)
                    // Takes bits 4 to 6 of changedFlags after a 9-bit shift: changedFlags 0x2000
                    // shifts to 0x10, and the mask keeps 0x10.
                    val contentFlags: Int = (this.changedFlags shr 9) and 0x70
                    (fourth as ComposableLambda).invoke(state, composer, contentFlags)
                    // Closes the groups and the node opened above; without this the composer's
                    // group stack would be left unbalanced.
                    ComposeOutlines.endGroups(composer, false, true, false, false)
                }
                return Unit
            }
            10 -> {
                val composer = composerValue as Composer
                (changedValue as Number).toInt()
                // Bit 1 is set before the flags are converted, unlike kind 11, which sets it after
                // updateChangedFlags.
                val flags = updateChangedFlags(this.changedFlags or 1)
                val content = fourth as ComposableLambda
                AppTheme(this.first as ColorScheme, this.second as Typography, this.third as Shapes, content, composer, flags)
                return Unit
            }
            11 -> {
                val composer = composerValue as Composer
                (changedValue as Number).toInt()
                // The incoming changed value is read and ignored in this branch; only the stored
                // flags, with bit 1 added, reach the call.
                val flags = updateChangedFlags(this.changedFlags) or 1
                val values = this.third as IntArray?
                val index = this.second as Int?
                (this.first as ComposableLambda).call(index, values, fourth as SlotContent, composer, flags)
                return Unit
            }
        }
        return Unit
    }
}
