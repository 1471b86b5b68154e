/*
 * Packs up to four captured values, a kind code and the caller's change flags into one object that
 * Compose can call as a two-argument content lambda. Each constructor fills first to fourth in its
 * own order. Four of them (kinds 14, 16, 17 and 18) also fix the kind themselves. invoke switches
 * on kind, casts the slots back to the argument types of the chosen composable, and calls it with
 * the current Composer. Most branches forward the flags through updateChangedFlags. Branch 17 and
 * the fallback may instead skip the group, or build a Scaffold from nested composable lambdas
 * created under fixed keys. The suppression lets the file reference declarations that would
 * otherwise be invisible to it, such as those imported from Compose's internal package.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.lambdas

import androidx.room.DatabaseHandle
import app.ui.compose.ContentModel
import androidx.compose.runtime.Composable
import androidx.compose.animation.core.FiniteAnimationSpec
import bars.TopBarLambda
import cards.CardItem
import cards.CardsState
import checkout.CheckoutState
import theme.ColorTokens as ColorValues
import androidx.compose.runtime.internal.ComposableLambda
import digital.purs.androidpurs.screens.store.Category
import flows.FlowState
import androidx.compose.foundation.layout.PaddingValues
import kotlin.jvm.internal.Lambda
import layout.LayoutSpec
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Scaffold
import androidx.compose.material.ModalBottomSheetState
import androidx.navigation.NavHostController
import app.pastorders.OrderViewModel as OrderState
import pages.PageData
import profile.ProfileState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import screens.AnimatedContentBox
import app.util2.StoreScreenContent.CategorySection
import screens.HeaderText
import screens.InfoRow
import screens.MeasuredContent
import screens.MessageDialog
import screens.OrderScreen
import screens.PageScreen
import screens.SheetScreen
import screens.TitleBar
import androidx.compose.runtime.internal.composableLambda
import app.checkout.CheckoutViewModel as StoreState
import streams.ItemStream
import titles.TitleState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import viewmodels.PageViewModel
import views.CardDetails
import views.CardList
import views.FlowContent
import app.util2.OrderScreen as OrderSheets

/**
 * Two-argument composable lambda; [kind] selects which composable receives the captured
 * values, and [changedFlags] carries the caller's change flags.
 */
class ComposeContentLambda : Lambda<Any?>, Function2<Any?, Any?, Any?> {
    /**
     * Picks the branch in invoke. Values with no branch of their own, such as 8, 10, 11, 18 or
     * anything above 18, fall to the else case.
     */
    @JvmField
    val kind: Int

    /**
     * Primary captured value that the chosen composable takes first, for example a CardItem for
     * kinds 16 and 17 or a ProfileState for 18.
     */
    @JvmField
    val first: Any?

    @JvmField
    val changedFlags: Int

    /**
     * Every constructor that takes a NavHostController by name stores it here. For other kinds it
     * holds text, a Modifier, a Category or PaddingValues, matching that branch's cast.
     */
    @JvmField
    val second: Any?

    @JvmField
    val third: Any?

    @JvmField
    val fourth: Any?

    constructor(navController: NavHostController, card: CardItem, onBack: Function0<Unit>, sheetState: ModalBottomSheetState, changedFlags: Int) : super(2) {
        // Kind 17 wraps a card screen in a Scaffold. onBack goes to fourth and the sheet state to
        // third, which is where that branch reads them back.
        kind = 17
        second = navController
        first = card
        fourth = onBack
        third = sheetState
        this.changedFlags = changedFlags
    }

    /**
     * Kind 18 has no case of its own, so invoke handles it in the else branch, which reads the
     * DatabaseHandle back from fourth.
     */
    constructor(navController: NavHostController, profile: ProfileState, sheetState: ModalBottomSheetState, handle: DatabaseHandle, changedFlags: Int) : super(2) {
        kind = 18
        second = navController
        first = profile
        third = sheetState
        fourth = handle
        this.changedFlags = changedFlags
    }

    /**
     * Puts the NavHostController in second and the sheet state in third, the slot layout that
     * branches 0, 1 and 15 cast from.
     */
    constructor(first: Any?, fourth: Any?, navController: NavHostController, sheetState: ModalBottomSheetState, changedFlags: Int, kind: Int) : super(2) {
        this.kind = kind
        this.first = first
        this.fourth = fourth
        second = navController
        third = sheetState
        this.changedFlags = changedFlags
    }

    /**
     * Fixes only the NavHostController in second, leaving third and fourth free, as branches 12
     * and 13 expect.
     */
    constructor(first: Any?, third: Any?, navController: NavHostController, fourth: Any?, changedFlags: Int, kind: Int) : super(2) {
        this.kind = kind
        this.first = first
        this.third = third
        second = navController
        this.fourth = fourth
        this.changedFlags = changedFlags
    }

    /**
     * Stores all slots exactly as given, so the caller must order them to match the casts of the
     * chosen kind. A mismatch only shows up as a ClassCastException when invoke runs.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, changedFlags: Int, kind: Int) : super(2) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.changedFlags = changedFlags
    }

    /**
     * Both sheet states land in third and fourth in that order, and branch 14 passes them on to
     * OrderSheets as its second and third arguments.
     */
    constructor(order: OrderState, sheetState: ModalBottomSheetState, secondSheetState: ModalBottomSheetState, navController: NavHostController, changedFlags: Int) : super(2) {
        kind = 14
        first = order
        third = sheetState
        fourth = secondSheetState
        second = navController
        this.changedFlags = changedFlags
    }

    /**
     * Unlike the other fixed-kind constructors, this one stores PaddingValues in second rather
     * than a NavHostController.
     */
    constructor(card: CardItem, padding: PaddingValues, onBack: Function0<Unit>, sheetState: ModalBottomSheetState, changedFlags: Int) : super(2) {
        kind = 16
        first = card
        second = padding
        fourth = onBack
        third = sheetState
        this.changedFlags = changedFlags
    }

    /**
     * Compose calls this with the current Composer and an Int of changed bits, and every branch
     * returns Unit. A first argument that is not a Composer, or a second that is not a Number,
     * fails its cast with ClassCastException.
     */
    override fun invoke(composerValue: Any?, changedValue: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = composerValue as Composer
                (changedValue as Number).toInt()
                // Bit 0 is forced on before the flags are passed through updateChangedFlags. The
                // child receives this value derived from the captured changedFlags, not the
                // incoming changedValue.
                val flags = updateChangedFlags(this.changedFlags or 1)
                val actions = fourth as ContentActions
                (@Composable { SheetScreen(this.first as ContentModel, this.second as NavHostController, this.third as ModalBottomSheetState, actions) } as (Composer, Int) -> Unit).invoke(composer, flags)
                return Unit
            }
            1 -> {
                val composer = composerValue as Composer
                (changedValue as Number).toInt()
                val flags = updateChangedFlags(this.changedFlags or 1)
                val navController = this.second as NavHostController
                val sheetState = this.third as ModalBottomSheetState
                (@Composable { PageScreen(this.first as PageData, fourth as PageViewModel, navController, sheetState) } as (Composer, Int) -> Unit).invoke(composer, flags)
                return Unit
            }
            2 -> {
                val composer = composerValue as Composer
                (changedValue as Number).toInt()
                val flags = updateChangedFlags(this.changedFlags or 1)
                val sheetState = this.third as ModalBottomSheetState
                val secondSheetState = fourth as ModalBottomSheetState
                (@Composable { MessageDialog(this.first as Int?, this.second as String?, sheetState, secondSheetState) } as (Composer, Int) -> Unit).invoke(composer, flags)
                return Unit
            }
            3 -> {
                val composer = composerValue as Composer
                (changedValue as Number).toInt()
                val flags = updateChangedFlags(this.changedFlags or 1)
                // For HeaderText the alignment sits in third and the Modifier in fourth, the
                // reverse of the Modifier-in-second layout used by branches 5, 7 and 9.
                val alignment = this.third as Alignment
                (@Composable { HeaderText(this.first as String?, this.second as String?, alignment, fourth as Modifier) } as (Composer, Int) -> Unit).invoke(composer, flags)
                return Unit
            }
            4 -> {
                val composer = composerValue as Composer
                (changedValue as Number).toInt()
                val flags = updateChangedFlags(this.changedFlags or 1)
                val thirdText = this.third as String?
                val fourthText = fourth as String?
                (@Composable { InfoRow(this.first as String?, this.second as String?, thirdText, fourthText) } as (Composer, Int) -> Unit).invoke(composer, flags)
                return Unit
            }
            5 -> {
                val composer = composerValue as Composer
                (changedValue as Number).toInt()
                val flags = updateChangedFlags(this.changedFlags or 1)
                // Both third and fourth are composable content blocks handed unchanged to
                // MeasuredContent.
                val modifier = this.second as Modifier
                (@Composable { MeasuredContent(this.first as LayoutSpec, modifier, this.third as @Composable () -> Unit, fourth as @Composable () -> Unit) } as (Composer, Int) -> Unit).invoke(composer, flags)
                return Unit
            }
            6 -> {
                val composer = composerValue as Composer
                (changedValue as Number).toInt()
                val flags = updateChangedFlags(this.changedFlags or 1)
                val sheetState = this.third as ModalBottomSheetState
                val listState = fourth as LazyListState
                (@Composable { CategorySection(this.first as StoreState, this.second as Category, sheetState, listState) } as (Composer, Int) -> Unit).invoke(composer, flags)
                return Unit
            }
            7 -> {
                val composer = composerValue as Composer
                (changedValue as Number).toInt()
                val flags = updateChangedFlags(this.changedFlags or 1)
                // fourth is cast to ComposableLambda before being used as a composable function.
                // It must therefore be a ComposableLambda instance, not just any composable
                // function.
                val content = fourth as ComposableLambda
                (@Composable { AnimatedContentBox(this.first as Boolean?, this.second as Modifier, this.third as FiniteAnimationSpec<Float>, content as @Composable () -> Unit) } as (Composer, Int) -> Unit).invoke(composer, flags)
                return Unit
            }
            9 -> {
                val composer = composerValue as Composer
                (changedValue as Number).toInt()
                val flags = updateChangedFlags(this.changedFlags or 1)
                (@Composable { FlowContent(this.first as ItemStream, this.second as Modifier, this.third as FlowState, fourth as @Composable () -> Unit) } as (Composer, Int) -> Unit).invoke(composer, flags)
                return Unit
            }
            12 -> {
                val composer = composerValue as Composer
                (changedValue as Number).toInt()
                val flags = updateChangedFlags(this.changedFlags or 1)
                // TitleBar receives the NavHostController from second even though it is its third
                // argument.
                val modifier = fourth as Modifier
                val titleState = this.third as TitleState
                (@Composable { TitleBar(this.first as String?, titleState, this.second as NavHostController, modifier) } as (Composer, Int) -> Unit).invoke(composer, flags)
                return Unit
            }
            13 -> {
                val composer = composerValue as Composer
                (changedValue as Number).toInt()
                val flags = updateChangedFlags(this.changedFlags or 1)
                val navController = this.second as NavHostController
                // In this branch third holds the order view model and fourth the CheckoutState,
                // both read back through the NavHostController-in-second constructor layout.
                val checkoutState = fourth as CheckoutState
                (@Composable { OrderScreen(this.first as CardsState, this.third as OrderState, navController, checkoutState) } as (Composer, Int) -> Unit).invoke(composer, flags)
                return Unit
            }
            14 -> {
                val composer = composerValue as Composer
                (changedValue as Number).toInt()
                val flags = updateChangedFlags(this.changedFlags or 1)
                val secondSheetState = fourth as ModalBottomSheetState
                val navController = this.second as NavHostController
                (@Composable { OrderSheets(this.first as OrderState, this.third as ModalBottomSheetState, secondSheetState, navController) } as (Composer, Int) -> Unit).invoke(composer, flags)
                return Unit
            }
            15 -> {
                val composer = composerValue as Composer
                (changedValue as Number).toInt()
                val flags = updateChangedFlags(this.changedFlags or 1)
                val navController = this.second as NavHostController
                val sheetState = this.third as ModalBottomSheetState
                (@Composable { CardList(this.first as CardsState, fourth as PaddingValues, navController, sheetState) } as (Composer, Int) -> Unit).invoke(composer, flags)
                return Unit
            }
            16 -> {
                val composer = composerValue as Composer
                (changedValue as Number).toInt()
                val flags = updateChangedFlags(this.changedFlags or 1)
                // The unchecked cast to Function0<Unit> only verifies that fourth is a Function0;
                // its return type is not checked until it is called.
                val onBack = fourth as Function0<Unit>
                val sheetState = this.third as ModalBottomSheetState
                (@Composable { CardDetails(this.first as CardItem, this.second as PaddingValues, onBack, sheetState) } as (Composer, Int) -> Unit).invoke(composer, flags)
                return Unit
            }
            17 -> {
                val composer = composerValue as Composer
                // The group is skipped only when the changed value masked with 0xb equals 2 and
                // the composer reports skipping. For example, changedValue 2 gives 2 and 0xb = 2,
                // so it may skip, while changedValue 3 gives 3 and always composes.
                if (((changedValue as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val navController = this.second as NavHostController
                    // The top bar comes from composableLambda under a fixed key with tracking on,
                    // wrapping a TopBarLambda that receives the NavHostController and the code 3.
                    val topBar: ComposableLambda = composableLambda(composer, 1266950910, true, TopBarLambda(navController, 3))
                    val card = this.first as CardItem
                    val sheetState = this.third as ModalBottomSheetState
                    // The raw changedFlags, without the bit-0 update used by the other branches,
                    // are forwarded into ScaffoldBodyLambda along with the card, onBack and sheet
                    // state.
                    val flags = this.changedFlags
                    val onBack = fourth as Function0<Unit>
                    (@Composable { Scaffold(topBar = topBar as @Composable () -> Unit,
                            content = composableLambda(composer, -746357915, true, ScaffoldBodyLambda(card, onBack, sheetState, flags, 5)) as @Composable (PaddingValues) -> Unit) } as (Composer, Int) -> Unit).invoke(composer, 0)
                }
                return Unit
            }
            else -> {
                // Reached for kind 18 and any other kind without a branch. The casts assume the
                // slot layout that the kind-18 constructor stores.
                val composer = composerValue as Composer
                if (((changedValue as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val navController = this.second as NavHostController
                    // Like branch 17 but with a different key and TopBarLambda code 5. The
                    // Scaffold here also gets an explicit background color from the theme tokens.
                    val topBar: ComposableLambda = composableLambda(composer, 464345661, true, TopBarLambda(navController, 5))
                    val backgroundColor = ColorValues.background
                    val profile = this.first as ProfileState
                    val handle = fourth as DatabaseHandle
                    val flags = this.changedFlags
                    // Second is read again for the content lambda, so the top bar and body share
                    // one NavHostController.
                    val contentNavController = this.second as NavHostController
                    // The body lambda gets profile, NavHostController, sheet state, handle and the
                    // raw changedFlags, and the Scaffold itself is invoked with 0 as its flags.
                    val sheetState = this.third as ModalBottomSheetState
                    (@Composable { Scaffold(topBar = topBar as @Composable () -> Unit, backgroundColor = backgroundColor,
                            content = composableLambda(composer, -96177610, true, ScaffoldContentLambda(profile, contentNavController, sheetState, handle, flags, 4)) as @Composable (PaddingValues) -> Unit) } as (Composer, Int) -> Unit).invoke(composer, 0)
                }
                return Unit
            }
        }
    }
}
