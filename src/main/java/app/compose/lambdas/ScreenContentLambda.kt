/*
 * Runs one of six screen bodies, for kinds 0 to 4 and a default, when Compose calls it with a
 * scope, a Composer and a changed-flags value. owner, content and state are untyped, and each kind
 * casts them to the types its composable needs, so the constructor used must put matching objects
 * in those slots. Each kind masks and shifts flags into the flags it passes on. Kinds 2 and up can
 * skip their body through composer.skipToGroupEnd; kinds 0 and 1 always compose.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.lambdas

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.navigation.NavHostController
import app.discover.guides.NearbyPlaces
import app.checkout.CheckoutViewModel
import app.cards.ui.PromoBanner
import app.cards.ui.RecentlyOrderedList
import app.cards.ui.transactionsScaffold
import app.util2.StoreScreenContent
import app.pastorders.ui.OrderController
import app.permission.ContextAction
import app.permission.NotificationHandler
import app.permission.TransactionsViewModel
import app.sheets.ModalSheetLambda
import app.signin.AuthManager
import app.util2.DimensionTokens
import app.util2.ModalSheetContent
import app.util2.StoreScreenContent.CategoryBottomSheetContent
import app.util2.TosCheckbox
import app.util2.TippingComposables
import digital.purs.androidpurs.screens.store.Category
import digital.purs.androidpurs.screens.store.TippingOptions
import kotlin.jvm.internal.Lambda

/** Composable content lambdas of several screens; [kind] selects which one runs. */
class ScreenContentLambda(
    val owner: Any,
    val content: Any,
    val state: Any,
    val flags: Int,
    val kind: Int,
) : Lambda<Any>(3), Function3<Any, Any, Any, Any> {

    /**
     * Arguments arrive swapped: the ModalBottomSheetState [state] is stored in [content] and [content] is stored in
     * [state]. Kind 0 reads them from those slots.
     */
    constructor(owner: ViewModel, content: Any, state: ModalBottomSheetState, flags: Int, kind: Int) : this(
        owner,
        state,
        content,
        flags,
        kind
    )

    /**
     * Fixes kind 4 and swaps the same way. The ModalBottomSheetState becomes [content] and the NotificationHandler
     * becomes [state], which is how kind 4 casts them.
     */
    constructor(state: ModalBottomSheetState, flags: Int, owner: Context, content: NotificationHandler) : this(
        owner,
        state,
        content,
        flags,
        4
    )

    /**
     * A wrong type in p1, p2 or p3 throws ClassCastException. Every branch returns Unit.
     */
    override fun invoke(p1: Any, p2: Any, p3: Any): Any {
        when (kind) {
            0 -> {
                // The scope and p3 are cast but not otherwise used, and no skip check is made.
                // TosCheckbox is called with 0x248 plus the 0x70 bits of flags, e.g. flags 0x35
                // gives 0x248 or 0x30 = 0x278.
                val composable = p1 as AnimatedVisibilityScope
                val composer = p2 as Composer
                (p3 as Number).toInt()
                (@Composable { TosCheckbox(
                    owner as BankLinkViewModel,
                    content as ModalBottomSheetState,
                    state as NavHostController,
                ) } as (Composer, Int) -> Unit).invoke(composer, 0x248 or (flags and 0x70))
                return Unit
            }

            1 -> {
                // Follows the same pattern as kind 0, but state must be the Category and the mask
                // is 0x380; e.g. flags 0x3FF gives 0x248 or 0x380 = 0x3C8.
                val composable = p1 as AnimatedVisibilityScope
                val composer = p2 as Composer
                (p3 as Number).toInt()
                (@Composable { CategoryBottomSheetContent(
                    owner as CheckoutViewModel,
                    state as Category,
                    content as ModalBottomSheetState,
                ) } as (Composer, Int) -> Unit).invoke(composer, 0x248 or (flags and 0x380))
                return Unit
            }

            2 -> {
                val dropdown = p1 as ColumnScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // Skips only when changed and 81 equals 16 while the composer is skipping. For
                // example, changed 16 on a skipping composer goes to skipToGroupEnd, while changed
                // 17, or a composer that is not skipping, composes the items.
                if ((changed and 81) != 16 || !composer.skipping) {
                    val options = owner as TippingOptions
                    // Renders exactly the first four options with a Divider between each pair.
                    // Fewer than four options throws IndexOutOfBoundsException, and any beyond
                    // four are not shown.
                    val option = options.options[0]
                    // Shifts flags left 3, keeps bits 896, then adds 64; e.g. flags 16 gives 128,
                    // so itemFlags is 192, while flags 2 gives 64.
                    val itemFlags = 64 or ((flags shl 3) and 896)
                    val viewModel = content as CheckoutViewModel
                    val flag = state as MutableState<Boolean>
                    (@Composable { TippingComposables.TipOptionItem(option, viewModel, flag) } as (Composer, Int) -> Unit).invoke(composer, itemFlags)
                    (@Composable { Divider() } as (Composer, Int) -> Unit).invoke(composer, 0)
                    (@Composable { TippingComposables.TipOptionItem(options.options[1], viewModel, flag) } as (Composer, Int) -> Unit).invoke(composer, itemFlags)
                    (@Composable { Divider() } as (Composer, Int) -> Unit).invoke(composer, 0)
                    (@Composable { TippingComposables.TipOptionItem(options.options[2], viewModel, flag) } as (Composer, Int) -> Unit).invoke(composer, itemFlags)
                    (@Composable { Divider() } as (Composer, Int) -> Unit).invoke(composer, 0)
                    (@Composable { TippingComposables.TipOptionItem(options.options[3], viewModel, flag) } as (Composer, Int) -> Unit).invoke(composer, itemFlags)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            3 -> {
                val item = p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 81) != 16 || !composer.skipping) {
                    val modifier = Modifier
                    // 12 is the horizontal padding for the header and banner, and also the top
                    // padding for NearbyPlaces.
                    val horizontalPadding = 12f
                    val paddedModifier = modifier.padding(horizontal = horizontalPadding.dp)
                    val controller = owner as OrderController
                    (@Composable { StoreScreenContent.StoreHeader(controller, paddedModifier) } as (Composer, Int) -> Unit).invoke(composer, 56)
                    // The replaceable group wraps the conditional banner so the composition keeps
                    // the same group structure whether or not the banner shows; it must end before
                    // the items that follow.
                    composer.startReplaceableGroup(-1061374801)
                    // The spacer and banner appear when the user is signed out or the request
                    // state is SUCCESS_WITHOUT_DETAILS, but never while AuthManager.isRequesting
                    // holds true. isRequesting must hold a Boolean.
                    if ((AuthManager.isSignedOut() || RequestStates.notRequestedState.value == RequestState.SUCCESS_WITHOUT_DETAILS) && !(AuthManager.isRequesting.value as Boolean)) {
                        (@Composable { Spacer(modifier.height(24.dp)) } as (Composer, Int) -> Unit).invoke(composer, 0)
                        val bannerModifier = modifier.padding(horizontal = horizontalPadding.dp)
                        (@Composable { PromoBanner.Banner(controller, state as NavHostController, bannerModifier) } as (Composer, Int) -> Unit).invoke(composer, 456)
                    }
                    composer.endReplaceableGroup()
                    // 24 is the top padding of RecentlyOrderedList and is added to 50 for the last
                    // spacer, giving 74.dp.
                    val sectionSpacing = 24f
                    (@Composable { RecentlyOrderedList(
                        controller,
                        modifier.padding(top = sectionSpacing.dp),
                    ) } as (Composer, Int) -> Unit).invoke(
                        composer,
                        56
                    )
                    val sectionModifier = modifier.padding(top = horizontalPadding.dp)
                    val sheetState = content as ModalBottomSheetState
                    (@Composable { NearbyPlaces(
                        controller,
                        sheetState,
                        sectionModifier,
                    ) } as (Composer, Int) -> Unit).invoke(
                        composer,
                        0x1c8 or (flags and 0x70)
                    )
                    (@Composable { Spacer(modifier.height(DimensionTokens.listBottomSpacing)) } as (Composer, Int) -> Unit).invoke(composer, 0)
                    (@Composable { Spacer(modifier.height((50 + sectionSpacing).dp)) } as (Composer, Int) -> Unit).invoke(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            4 -> {
                val sheet = p1 as ColumnScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // The sheet content receives an action wrapping owner as a Context and state as a
                // NotificationHandler. Its flags are bits 7 to 9 of flags shifted down 6, plus 8;
                // e.g. flags 0x380 gives 14 and flags 128 gives 10.
                if ((changed and 81) != 16 || !composer.skipping) {
                    (@Composable { ModalSheetContent.SheetContent(
                        content as ModalBottomSheetState,
                        ModalSheetLambda(
                            ContextAction(
                                owner as Context,
                                state as NotificationHandler
                            )
                        ),
                    ) } as (Composer, Int) -> Unit).invoke(
                        composer,
                        ((flags shr 6) and 14) or 8
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            else -> {
                val padding = p1 as PaddingValues
                val composer = p2 as Composer
                var changed = (p3 as Number).toInt()
                // When the caller left the padding bits unset (changed and 14 is 0), the composer
                // is asked whether padding differs from the last call and adds 4 if so or 2 if
                // not. This gives the skip check below a known state.
                if ((changed and 14) == 0) {
                    changed = changed or if (composer.changed(padding)) 4 else 2
                }
                // Skips when changed and 0x5B equals 18 while the composer is skipping; e.g.
                // changed 18 skips, while changed 20 composes. The flags passed on move changed's
                // padding bits up 3 into 0x70 and add 4096 plus selected bits of flags; e.g.
                // changed 4 and flags 0 give 32 or 4096 = 4128.
                if ((changed and 0x5B) != 18 || !composer.skipping) {
                    (@Composable { transactionsScaffold(
                        owner as TransactionsViewModel,
                        padding,
                        state as Function0<Unit>,
                        content as ModalBottomSheetState,
                    ) } as (Composer, Int) -> Unit).invoke(
                        composer,
                        ((changed shl 3) and 112) or (flags and 14) or ((flags shr 6) and 896) or 4096 or (flags and 0x1c00)
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
