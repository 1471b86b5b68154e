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
 * Two-argument composable lambda; [kind] selects which composable receives the captured
 * values, and [changedFlags] carries the caller's change flags.
 */
class ComposeContentLambda : Lambda<Any?>, Function2<Any?, Any?, Any?> {
    /**
     * This selects the branch in invoke. Any value not matched there, including 18, runs the else
     * branch, which casts first to ProfileState.
     */
    @JvmField
    val kind: Int

    @JvmField
    val first: Any?

    @JvmField
    val changedFlags: Int

    /**
     * Slot meaning varies by kind, and the constructors fill the slots in their own orders. For
     * example, kind 17 stores card in first and navController in second. A new kind must store
     * each value in the slot its invoke branch casts.
     */
    @JvmField
    val second: Any?

    @JvmField
    val third: Any?

    @JvmField
    val fourth: Any?

    constructor(navController: NavController, card: CardItem, onBack: Function0<Unit>, sheetState: SheetState, changedFlags: Int) : super(2) {
        kind = 17
        second = navController
        first = card
        fourth = onBack
        third = sheetState
        this.changedFlags = changedFlags
    }

    constructor(navController: NavController, profile: ProfileState, sheetState: SheetState, handle: DatabaseHandle, changedFlags: Int) : super(2) {
        kind = 18
        second = navController
        first = profile
        third = sheetState
        fourth = handle
        this.changedFlags = changedFlags
    }

    /**
     * With these general constructors, the caller picks kind. Its branch casts the slots to fixed
     * types, so a mismatched kind fails with ClassCastException only when invoked.
     */
    constructor(first: Any?, fourth: Any?, navController: NavController, sheetState: SheetState, changedFlags: Int, kind: Int) : super(2) {
        this.kind = kind
        this.first = first
        this.fourth = fourth
        second = navController
        third = sheetState
        this.changedFlags = changedFlags
    }

    constructor(first: Any?, third: Any?, navController: NavController, fourth: Any?, changedFlags: Int, kind: Int) : super(2) {
        this.kind = kind
        this.first = first
        this.third = third
        second = navController
        this.fourth = fourth
        this.changedFlags = changedFlags
    }

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, changedFlags: Int, kind: Int) : super(2) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.changedFlags = changedFlags
    }

    constructor(order: OrderState, sheetState: SheetState, secondSheetState: SheetState, navController: NavController, changedFlags: Int) : super(2) {
        kind = 14
        first = order
        third = sheetState
        fourth = secondSheetState
        second = navController
        this.changedFlags = changedFlags
    }

    constructor(card: CardItem, padding: Padding, onBack: Function0<Unit>, sheetState: SheetState, changedFlags: Int) : super(2) {
        kind = 16
        first = card
        second = padding
        fourth = onBack
        third = sheetState
        this.changedFlags = changedFlags
    }

    /**
     * In every branch composerValue must be a Composer and changedValue a Number. Most branches
     * read the number but ignore it, deriving their flags only from changedFlags.
     */
    override fun invoke(composerValue: Any?, changedValue: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = composerValue as Composer
                (changedValue as Number).toInt()
                // The low bit is set before updateChangedFlags runs. Kind 11 instead sets it on
                // the result.
                val flags = updateChangedFlags(this.changedFlags or 1)
                val actions = fourth as ContentActions
                SheetScreen(this.first as ContentModel, this.second as NavController, this.third as SheetState, actions, composer, flags)
                return Unit
            }
            1 -> {
                val composer = composerValue as Composer
                (changedValue as Number).toInt()
                val flags = updateChangedFlags(this.changedFlags or 1)
                val navController = this.second as NavController
                val sheetState = this.third as SheetState
                PageScreen(this.first as PageData, fourth as PageViewModel, navController, sheetState, composer, flags)
                return Unit
            }
            2 -> {
                val composer = composerValue as Composer
                (changedValue as Number).toInt()
                val flags = updateChangedFlags(this.changedFlags or 1)
                val sheetState = this.third as SheetState
                val secondSheetState = fourth as SheetState
                MessageDialog(this.first as Int?, this.second as String?, sheetState, secondSheetState, composer, flags)
                return Unit
            }
            3 -> {
                val composer = composerValue as Composer
                (changedValue as Number).toInt()
                val flags = updateChangedFlags(this.changedFlags or 1)
                val alignment = this.third as Alignment
                HeaderText(this.first as String?, this.second as String?, alignment, fourth as Modifier, composer, flags)
                return Unit
            }
            4 -> {
                val composer = composerValue as Composer
                (changedValue as Number).toInt()
                val flags = updateChangedFlags(this.changedFlags or 1)
                val thirdText = this.third as String?
                val fourthText = fourth as String?
                InfoRow(this.first as String?, this.second as String?, thirdText, fourthText, composer, flags)
                return Unit
            }
            5 -> {
                val composer = composerValue as Composer
                (changedValue as Number).toInt()
                val flags = updateChangedFlags(this.changedFlags or 1)
                val modifier = this.second as Modifier
                MeasuredContent(this.first as LayoutSpec, modifier, this.third as Function2<Composer, Int, Unit>, fourth as Function2<Composer, Int, Unit>, composer, flags)
                return Unit
            }
            6 -> {
                val composer = composerValue as Composer
                (changedValue as Number).toInt()
                val flags = updateChangedFlags(this.changedFlags or 1)
                val sheetState = this.third as SheetState
                val listState = fourth as ListState
                CategorySection(this.first as StoreState, this.second as Category, sheetState, listState, composer, flags)
                return Unit
            }
            7 -> {
                val composer = composerValue as Composer
                (changedValue as Number).toInt()
                val flags = updateChangedFlags(this.changedFlags or 1)
                val content = fourth as ComposableLambda
                AnimatedContentBox(this.first as Boolean?, this.second as Modifier, this.third as FiniteSpec, content, composer, flags)
                return Unit
            }
            9 -> {
                val composer = composerValue as Composer
                (changedValue as Number).toInt()
                val flags = updateChangedFlags(this.changedFlags or 1)
                FlowContent(this.first as ItemStream, this.second as Modifier, this.third as FlowState, fourth as Function2<Composer, Int, Unit>, composer, flags)
                return Unit
            }
            12 -> {
                val composer = composerValue as Composer
                (changedValue as Number).toInt()
                val flags = updateChangedFlags(this.changedFlags or 1)
                val modifier = fourth as Modifier
                val titleState = this.third as TitleState
                TitleBar(this.first as String?, titleState, this.second as NavController, modifier, composer, flags)
                return Unit
            }
            13 -> {
                val composer = composerValue as Composer
                (changedValue as Number).toInt()
                val flags = updateChangedFlags(this.changedFlags or 1)
                val navController = this.second as NavController
                val checkoutState = fourth as CheckoutState
                OrderScreen(this.first as CardsState, this.third as OrderState, navController, checkoutState, composer, flags)
                return Unit
            }
            14 -> {
                val composer = composerValue as Composer
                (changedValue as Number).toInt()
                val flags = updateChangedFlags(this.changedFlags or 1)
                val secondSheetState = fourth as SheetState
                val navController = this.second as NavController
                OrderSheets(this.first as OrderState, this.third as SheetState, secondSheetState, navController, composer, flags)
                return Unit
            }
            15 -> {
                val composer = composerValue as Composer
                (changedValue as Number).toInt()
                val flags = updateChangedFlags(this.changedFlags or 1)
                val navController = this.second as NavController
                val sheetState = this.third as SheetState
                CardList(this.first as CardsState, fourth as Padding, navController, sheetState, composer, flags)
                return Unit
            }
            16 -> {
                val composer = composerValue as Composer
                (changedValue as Number).toInt()
                val flags = updateChangedFlags(this.changedFlags or 1)
                val onBack = fourth as Function0<Unit>
                val sheetState = this.third as SheetState
                CardDetails(this.first as CardItem, this.second as Padding, onBack, sheetState, composer, flags)
                return Unit
            }
            17 -> {
                val composer = composerValue as Composer
                if (((changedValue as Number).toInt() and 0xb) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val navController = this.second as NavController
                    // The top bar is built from the same navController stored in second.
                    val topBar: ComposableLambda = composableLambda(composer, 1266950910, TopBarLambda(navController, 3))
                    val card = this.first as CardItem
                    val sheetState = this.third as SheetState
                    // The stored changedFlags pass unchanged to the body lambda rather than being
                    // recomputed.
                    val flags = this.changedFlags
                    val onBack = fourth as Function0<Unit>
                    // Only the top bar and the body lambda are supplied. The remaining Scaffold
                    // arguments are null, zero or false.
                    Scaffold(null, null, topBar, null, null, null, 0, false, null, false, null, 0.0f, 0L, 0L, 0L, 0L,
                            0L, composableLambda(composer, -746357915, ScaffoldBodyLambda(card, onBack, sheetState, flags, 5)), composer, 384, 12582912, 131067)
                }
                return Unit
            }
            else -> {
                val composer = composerValue as Composer
                if (((changedValue as Number).toInt() and 0xb) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val navController = this.second as NavController
                    val topBar: ComposableLambda = composableLambda(composer, 464345661, TopBarLambda(navController, 5))
                    val backgroundColor: Long = ColorValues.BACKGROUND
                    val profile = this.first as ProfileState
                    val handle = fourth as DatabaseHandle
                    val flags = this.changedFlags
                    // Second is read again for the content lambda, so the top bar and body share
                    // one NavController.
                    val contentNavController = this.second as NavController
                    val sheetState = this.third as SheetState
                    // Unlike kind 17, this Scaffold receives a background color.
                    Scaffold(null, null, topBar, null, null, null, 0, false, null, false, null, 0.0f, 0L, 0L, 0L, backgroundColor,
                            0L, composableLambda(composer, -96177610, ScaffoldContentLambda(profile, contentNavController, sheetState, handle, flags, 4)), composer, 384, 12779520, 98299)
                }
                return Unit
            }
        }
    }
}
