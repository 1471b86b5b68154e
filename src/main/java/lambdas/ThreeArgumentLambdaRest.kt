/*
 * Runs one of several bodies chosen by [kind], using the two captured values [first] and [second]
 * with the three call arguments, whose meaning changes per kind. The composable kinds read the
 * composer from p2 and share one remember pattern: read the slot, build a value when the slot
 * holds the sentinel or a key changed, store it, then close the group. Every group a kind opens is
 * closed with end(false) before it returns, innermost first. Kinds 8 to 11 do no composing: they
 * set a typeface span, pass the applier's current node to a callback, report a composition, and
 * move a slot group between tables.
 */
package lambdas

import android.graphics.Typeface
import android.text.Spannable
import androidx.compose.foundation.layout.c_2
import androidx.room.d_2
import animation.ScopedNode
import animationcore.Animated
import animationcore.AnimationTarget
import animationcore.StateReader
import bottomsheet.SheetState
import composables.BorderModifiers
import composables.MenuSheets
import composables.ModifierExtensions
import composables.Spacers
import composition.CompositionCallback
import factories.ViewFactory
import fontcache.TypefaceCache
import fonts.FontResolver
import fonts.FontWeightValue
import fonts.ImmutableFontResult
import geometry.Position
import graphics.Colors
import indication.DefaultIndicators
import indication.Indicator
import indication.IndicatorModifier
import input.PointerInputs
import interaction.InteractionHub
import interop.ViewInterop
import launching.ResultLauncher
import magnifier.MagnifierDefaults
import magnifier.OffsetAnimationTask
import params.TapHandler
import runtime.GroupAnchor
import runtime.NodeApplier
import runtime.ReadableState
import runtime.RuntimeFunctions
import runtime.ScopeHolder
import runtime.SlotEditor
import runtime.SlotStore
import runtime.StateHolder
import runtime.StatePolicy
import runtime.UiComposer
import shapes.RoundedShapes
import spans.SpanStyleValue
import storefront.StoreViewModel
import support.ScopeHolders
import support.TypefaceCacheEntry
import textselection.OffsetProvider
import textselection.PressGestureHandler
import textspans.TypefaceSpanCompat
import typography.SpanTypefaceHolder
import ui.BaseModifier
import ui.UiModifier
import unnamed.EffectCallback

/**
 * Kinds 3 to 11 and 13 of ThreeArgumentLambda, moved out of it word for word: 4 to 11 are Compose library
 * code (foundation, ui-text, runtime) that the build takes from the libraries; 3 repeats the sheetContent
 * lambda of StoreScreenBody in app/util2/StoreScreenContent.kt and 13 repeats PaymentButton inside
 * GooglePaySection of app/util2/CheckoutScreens.kt. Nothing calls them, and this file stays out of the build.
 */
class ThreeArgumentLambdaRest(val kind: Int, val first: Any?, val second: Any?) :
    Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    /**
     * Any kind not matched below, 12 included, falls to the else branch and returns Unit without
     * touching its arguments.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // rememberedValue returns this sentinel for a slot that has nothing stored yet, and each
        // remember block below tests for it with identity (===).
        val empty = RememberSentinel.EMPTY
        when (kind) {
            3 -> {
                val composer = p2 as UiComposer
                val changed = (p3 as Number).toInt()
                // Skip when nothing changed and the composer allows skipping.
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val sheetState = second as SheetState
                    MenuSheets.menuSheet(first as StoreViewModel, sheetState, false, composer, 456)
                }
                return Unit
            }
            4 -> {
                val modifier = p1 as UiModifier
                val composer = p2 as UiComposer
                // These three groups nest, and the end(false) calls that close them must come in
                // reverse order; an unbalanced start or end call leaves the composer's group
                // structure mismatched.
                composer.startReplaceableGroup(-843180607)
                composer.startReplaceableGroup(773894976)
                composer.startReplaceableGroup(-492369756)
                val remembered = composer.rememberedValue()
                // The scope holder is built only when the slot is empty, so later recompositions
                // reuse it and [scope] stays the same object.
                val holder = if (remembered === empty) {
                    ScopeHolders.create(RuntimeFunctions.compositionScope(composer), composer)
                } else {
                    remembered
                }
                composer.end(false)
                val scope = (holder as ScopeHolder).scope
                composer.end(false)
                composer.startReplaceableGroup(1157296644)
                val changed = composer.changed(scope)
                var node = composer.rememberedValue()
                // The node is rebuilt only if the scope changed or nothing is stored, so a
                // recomposition normally keeps the same ScopedNode instance.
                if (changed || node === empty) {
                    node = ScopedNode(second as AnimationTarget, scope)
                    composer.updateRememberedValue(node)
                }
                composer.end(false)
                val scopedNode = node as ScopedNode
                // The handler is set on every call, including when the node is reused, so the node
                // always runs the latest captured lambda.
                scopedNode.handler = first as (Any?, Any?) -> Any?
                val result = ModifierExtensions.wrap(modifier).then(scopedNode)
                composer.end(false)
                return result
            }
            5 -> {
                val composer = p2 as UiComposer
                composer.startReplaceableGroup(-353972293)
                val indicator = first as Indicator?
                val instance = (indicator ?: DefaultIndicators.DEFAULT).rememberInstance(second as InteractionHub, composer)
                composer.startReplaceableGroup(1157296644)
                // A new IndicatorModifier is made only when the indicator instance changes.
                val changed = composer.changed(instance)
                var remembered = composer.rememberedValue()
                if (changed || remembered === empty) {
                    remembered = IndicatorModifier(instance)
                    composer.updateRememberedValue(remembered)
                }
                composer.end(false)
                val indicatorModifier = remembered as IndicatorModifier
                composer.end(false)
                return indicatorModifier
            }
            6 -> {
                val composer = p2 as UiComposer
                composer.startReplaceableGroup(-102778667)
                composer.startReplaceableGroup(773894976)
                composer.startReplaceableGroup(-492369756)
                val remembered = composer.rememberedValue()
                val holder = if (remembered === empty) {
                    ScopeHolders.create(RuntimeFunctions.compositionScope(composer), composer)
                } else {
                    remembered
                }
                composer.end(false)
                val scope = (holder as ScopeHolder).scope
                composer.end(false)
                composer.startReplaceableGroup(-492369756)
                var pressState = composer.rememberedValue()
                // The press state starts as null and is created once, so it survives
                // recompositions.
                if (pressState === empty) {
                    pressState = RuntimeFunctions.newState(null, StatePolicy.DEFAULT)
                    composer.updateRememberedValue(pressState)
                }
                composer.end(false)
                val pressedInteraction = pressState as StateHolder
                val latestHandler = RuntimeFunctions.rememberLatest(first as TapHandler, composer)
                composer.startReplaceableGroup(511388516)
                val pressChanged = composer.changed(pressedInteraction)
                val interactions = second as InteractionHub
                // Kotlin's or does not short-circuit, so both changed() calls always run and each
                // consumes its own slot; with || the second check would be skipped whenever the
                // first is true.
                val changed = pressChanged or composer.changed(interactions)
                var callback = composer.rememberedValue()
                if (changed || callback === empty) {
                    callback = EffectCallback(27, pressedInteraction, interactions)
                    composer.updateRememberedValue(callback)
                }
                composer.end(false)
                // The effect is keyed on the interaction hub, so it is disposed and restarted only
                // when that hub changes.
                RuntimeFunctions.disposableEffect(interactions, callback as (Any?) -> Any?, composer)
                // The result starts from BaseModifier.INSTANCE; this kind ignores the modifier
                // passed in p1.
                val result = PointerInputs.withHandler(
                    BaseModifier.INSTANCE,
                    interactions,
                    PressGestureHandler(scope, pressedInteraction, interactions, latestHandler, null)
                )
                composer.end(false)
                return result
            }
            7 -> {
                val composer = p2 as UiComposer
                composer.startReplaceableGroup(759876635)
                composer.startReplaceableGroup(-1589795249)
                composer.startReplaceableGroup(-492369756)
                var targetState = composer.rememberedValue()
                if (targetState === empty) {
                    // The target is derived once from the captured offset provider and then read
                    // through the state.
                    targetState = RuntimeFunctions.derived(first as OffsetProvider)
                    composer.updateRememberedValue(targetState)
                }
                composer.end(false)
                val target = targetState as ReadableState
                composer.startReplaceableGroup(-492369756)
                var animated = composer.rememberedValue()
                if (animated === empty) {
                    // The animation starts at the target's current position, copied into a new
                    // Position from its packed value.
                    val initial = Position((target.value as Position).packed)
                    val threshold = Position(MagnifierDefaults.VISIBILITY_THRESHOLD)
                    val converter = MagnifierDefaults.OFFSET_CONVERTER
                    animated = Animated(initial, converter, threshold, 8)
                    composer.updateRememberedValue(animated)
                }
                composer.end(false)
                val animatable = animated as Animated
                // Keyed on Unit, the effect starts once when this code enters the composition and
                // keeps running across recompositions.
                RuntimeFunctions.launchedEffect(OffsetAnimationTask(target, animatable, null), composer, Unit)
                val state = animatable.state
                composer.end(false)
                composer.startReplaceableGroup(1157296644)
                val changed = composer.changed(state)
                var reader = composer.rememberedValue()
                // A new reader is made only when the animation exposes a different state object.
                if (changed || reader === empty) {
                    reader = StateReader(2, state)
                    composer.updateRememberedValue(reader)
                }
                composer.end(false)
                // [second] turns the reader into the modifier this kind returns.
                val result = (second as (Any?) -> Any?)(reader) as UiModifier
                composer.end(false)
                return result
            }
            8 -> {
                val spanStyle = p1 as SpanStyleValue
                val start = (p2 as Number).toInt()
                val end = (p3 as Number).toInt()
                // Missing style fields fall back to fixed values: a span that sets only a font
                // family resolves with (family, DEFAULT, 0, 1).
                val fontWeight = spanStyle.fontWeight ?: FontWeightValue.DEFAULT
                val fontStyle = spanStyle.fontStyle?.value ?: 0
                val fontSynthesis = spanStyle.fontSynthesis?.value ?: 1
                val holder = second as SpanTypefaceHolder
                val cache = holder.typefaceCache as TypefaceCache
                val result = (cache.resolver as FontResolver).resolve(spanStyle.fontFamily, fontWeight, fontStyle, fontSynthesis)
                val typeface: Typeface
                // Immutable results hand over their typeface directly; any other result is wrapped
                // in an entry linked to the previous lastEntry and stored as the new lastEntry.
                if (result !is ImmutableFontResult) {
                    // Keep the resolved result alive while the span uses its typeface.
                    val previous = cache.lastEntry
                    val entry = TypefaceCacheEntry(result, previous)
                    cache.lastEntry = entry
                    typeface = entry.value as Typeface
                } else {
                    typeface = result.value as Typeface
                }
                // The span covers the characters from start up to end of the captured Spannable.
                val span = TypefaceSpanCompat(typeface)
                (first as Spannable).setSpan(span, start, end, 33)
                return Unit
            }
            9 -> {
                val applier = p1 as NodeApplier
                // [first] receives the applier's current node and the captured [second] as its two
                // arguments.
                val current = applier.current
                (first as (Any?, Any?) -> Any?)(current, second)
                return Unit
            }
            10 -> {
                // The composition comes from the captured composer in [second], not from the call
                // arguments.
                val composition = (second as UiComposer).composition
                (first as CompositionCallback).invoke(composition)
                return Unit
            }
            11 -> {
                val slots = p2 as SlotEditor
                slots.beginInsert()
                val anchor = second as GroupAnchor
                val table = first as SlotStore
                // Both checks run after beginInsert has already been called.
                if (table.writerActive) {
                    RuntimeFunctions.runtimeError("Use active SlotWriter to determine anchor location instead")
                }
                if (!anchor.valid) {
                    throw IllegalArgumentException("Anchor refers to a group that was removed")
                }
                // The group at the anchor's location is moved out of the captured table into this
                // editor, between beginInsert and endInsert.
                slots.moveFrom(table, anchor.location)
                slots.endInsert()
                return Unit
            }
            13 -> {
                val composer = p2 as UiComposer
                // The clip shape and the 1-wide border use the same 50-percent rounded shape, so
                // the border follows the clipped outline.
                val modifier = BorderModifiers.border(
                    ModifierExtensions.clipTo(
                        c_2.b(c_2.f(c_2.e(BaseModifier.INSTANCE, 1.0f), 48), 168, 2),
                        RoundedShapes.percent(50)
                    ),
                    1, Colors.fromArgb(4285822837L), RoundedShapes.percent(50)
                )
                val layoutId: Int = 2131558432
                composer.startReplaceableGroup(1157296644)
                val changed = composer.changed(layoutId)
                // The factory is keyed on a constant layout id, so it is built when the slot is
                // empty and reused afterwards.
                var factory = composer.rememberedValue()
                if (changed || factory === empty) {
                    factory = ViewFactory(1, 3)
                    composer.updateRememberedValue(factory)
                }
                composer.end(false)
                val viewFactory = factory as (Any?) -> Any?
                val viewModel = first as StoreViewModel
                val launcher = second as ResultLauncher
                // The embedded view gets the captured view model and launcher through d_2, and a
                // spacer is placed after it.
                ViewInterop.embeddedView(viewFactory, modifier, d_2(12, viewModel, launcher), composer, 0, 0)
                Spacers.spacer(null, composer, 0, 1)
                return Unit
            }
            else -> return Unit
        }
    }
}
