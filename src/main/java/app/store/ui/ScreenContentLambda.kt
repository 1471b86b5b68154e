/*
 * Bundles several pieces of the store and checkout screens behind one two-argument function,
 * chosen by caseIndex and fed by the two captured values. Most cases receive the Composer and
 * change flags and compose UI. That UI covers order items, the bank-link PIN step, a link button,
 * a license button, a featured item, a row of two weighted buttons and, by default, the checkout
 * footer. Case 8 is the exception. It receives an order error type and message, updates
 * CheckoutViewModel state and then refreshes the menu.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.store.ui

import android.content.Context
import app.checkout.CheckoutViewModel
import app.checkout.OrderPostError as ErrorType
import app.checkout.ModalType
import app.compose.lambdas.BankLinkViewModel
import app.order.ui.OrderItem
import app.order.ui.OrderItemConfig
import app.settings.SettingsViewModel as ProfileViewModel
import app.ui.components.ButtonLabels
import theme.ColorTokens
import app.util2.CheckoutFooter
import app.util2.renderLinkButton
import app.util2.OrderItemList
import app.util2.ErrorMessage
import app.util2.SendingPinWaitScreen
import app.util2.PinStepScaffold
import app.util2.licenseAgreementButton
import app.util2.SectionSpacer
import app.util2.StoreScreenContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import compose.ComposeGroups
import digital.purs.androidpurs.screens.store.Item

/**
 * Two-argument function whose behaviour is selected by [caseIndex].
 * Composable cases skip their body when the composer reports that nothing changed.
 */
class ScreenContentLambda(
    val caseIndex: Int,
    val capturedA: Any?,
    val capturedB: Any?
) : (Any?, Any?) -> Any? {

    // The index argument is ignored: this form always builds the two-button row (case 20).
    constructor(ignored: Int, first: () -> Any?, second: () -> Any?) : this(20, first as Any?, second as Any?)

    /**
     * Any caseIndex without its own branch, such as 0, 1, 6 or 9 to 19, falls to the else branch
     * and composes CheckoutFooter.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The Modifier companion is the empty start of the modifier chains in cases 7 and 20.
        val emptyModifier = Modifier
        return when (caseIndex) {
            2 -> {
                val composer = p1 as Composer
                // The mask keeps bits 0, 1 and 3. For p2 = 2 or p2 = 6 it gives 2, so the body is
                // skipped when the composer is skipping, while p2 = 3 gives 3 and always composes.
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Items are composed in list order with one shared config. An empty list emits
                    // nothing, and each element must be an OrderItem or the cast throws.
                    val items = capturedA as List<*>
                    for (item in items) {
                        (@Composable { OrderItemList.renderItem(item as OrderItem, capturedB as OrderItemConfig, null) } as (Composer, Int) -> Unit).invoke(composer, 64)
                    }
                }
                Unit
            }
            3 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val vm = capturedA as BankLinkViewModel
                    // hasError is read during composition, so a change recomposes this body. The
                    // two branches use different group keys, so switching between error and
                    // waiting replaces the shown content rather than updating it in place.
                    if (vm.hasError.value as Boolean) {
                        composer.startReplaceableGroup(-663847675)
                        (@Composable { ErrorMessage(vm.errorMessage.value as String?) } as (Composer, Int) -> Unit).invoke(composer, 0)
                        composer.endReplaceableGroup()
                    } else {
                        composer.startReplaceableGroup(-663847584)
                        (@Composable { SendingPinWaitScreen() } as (Composer, Int) -> Unit).invoke(composer, 0)
                        // Whichever branch ran, the PinStepScaffold call below follows it.
                        composer.endReplaceableGroup()
                    }
                    // The scaffold's confirm signs the PIN, as PinSetupScreens' own call does.
                    (@Composable { val context = LocalContext.current; PinStepScaffold(vm, capturedB as NavHostController) { vm.signPin(context) } } as (Composer, Int) -> Unit).invoke(composer, 72)
                }
                Unit
            }
            4 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (@Composable { renderLinkButton(capturedA as NavHostController, capturedB as String) } as (Composer, Int) -> Unit).invoke(composer, 8)
                }
                Unit
            }
            5 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // This case calls licenseAgreementButton directly with the composer and flags
                    // instead of through a composable lambda.
                    licenseAgreementButton(capturedA as ProfileViewModel, capturedB as NavHostController, composer, 72)
                }
                Unit
            }
            7 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The image fills all available width and height and is cropped to fit, and
                    // its description embeds the item's name. A spacer and the summary row, which
                    // uses capturedB as the CheckoutViewModel, follow it.
                    val item = capturedA as Item
                    (@Composable { AsyncImage(
                        item.image_url,
                        "preview of featured item ${item.name}",
                        (
                            (emptyModifier).fillMaxWidth(1.0f).fillMaxHeight(
                            1.0f)
                        ),
                        contentScale = ContentScale.Crop,
                    ) } as (Composer, Int) -> Unit).invoke(composer, 0)
                    (@Composable { SectionSpacer() } as (Composer, Int) -> Unit).invoke(composer, 0)
                    (@Composable { StoreScreenContent.ItemSummaryRow(capturedB as CheckoutViewModel, item) } as (Composer, Int) -> Unit).invoke(composer, 72)
                }
                Unit
            }
            // This case composes nothing: p1 is the error type, p2 an optional message, capturedA
            // the CheckoutViewModel and capturedB the Context.
            8 -> {
                val type = p1 as ErrorType
                val message = p2 as String?
                val vm = capturedA as CheckoutViewModel
                val errorString = vm.errorMessage
                val modal = vm.modalType
                // Ordinal 3 resyncs the cart and prefers the given message. Ordinal 2 always uses
                // the connection text. Ordinals 1 and 0 use the modal with the past-orders button,
                // with 1 always showing fixed text and 0 preferring the given message. For ordinal
                // 0 with a null message, the fallback about an order already being placed is
                // shown. Any other ordinal leaves modal and message unchanged.
                when (type.ordinal) {
                    3 -> {
                        vm.syncCartWithMenu()
                        modal.value = ModalType.STANDARD
                        errorString.value = message ?: "Oops! Something went wrong. No charge was made to your account."
                    }
                    2 -> {
                        modal.value = ModalType.STANDARD
                        errorString.value = "Oops! It looks like you don't have a solid internet connection. No charge has been made to your account. Please try again."
                    }
                    1 -> {
                        modal.value = ModalType.WITH_PAST_ORDERS_NAV_BUTTON
                        errorString.value = "Huh \uD83E\uDD14 it seems your device lost internet connection while submitting your order. We can't tell if your order was placed. Click the button below to see if it was submitted successfully."
                    }
                    0 -> {
                        modal.value = ModalType.WITH_PAST_ORDERS_NAV_BUTTON
                        errorString.value = message ?: "Huh \uD83E\uDD14 it seems this order is already being placed. Click the button below to check if it already went through."
                    }
                }
                // These steps run for every ordinal: the error is shown, payment may be requested
                // again, and the menu is refreshed with the second argument false.
                vm.showError.value = true
                vm.paymentGate.canRequestPayment = true
                vm.refreshMenu(capturedB as Context, false)
                Unit
            }
            20 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Emits a row layout by hand whose measure policy places children from the
                    // start, aligned to the top. The node is created while inserting and reused
                    // otherwise.
                    composer.startReplaceableGroup(693286680)
                    val measurePolicy = (@Composable { rowMeasurePolicy(Arrangement.Start, Alignment.Top) } as (Composer, Int) -> MeasurePolicy).invoke(composer, 0)
                    composer.startReplaceableGroup(-1323940314)
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val factory = ComposeUiNode.Constructor
                    val materialized = materializerOf(emptyModifier) as ComposableLambda
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setHash: ComposeUiNode.(Int) -> Unit = ComposeUiNode.SetCompositeKeyHash
                    // The composite key hash is written to the node on insertion or when the
                    // remembered value differs from the current hash, and left alone otherwise.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        ComposeGroups.updateCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setHash)
                    }
                    ComposeGroups.invokeContent(0, materialized as (SkippableUpdater<ComposeUiNode>, Composer, Int) -> Unit, SkippableUpdater<ComposeUiNode>(composer), composer, 2058660585)
                    val rowScope = RowScopeInstance
                    // The click handler is rebuilt only when the captured callback changes or
                    // nothing has been remembered yet, so recompositions with the same callback
                    // reuse the same lambda.
                    composer.startReplaceableGroup(1157296644)
                    val onFirst = capturedA
                    val firstChanged = composer.changed(onFirst)
                    var firstClick = composer.rememberedValue()
                    val empty = Composer.Empty
                    if (firstChanged || firstClick === empty) {
                        firstClick = { (onFirst as () -> Any?)(); Unit }
                        composer.updateRememberedValue(firstClick)
                    }
                    composer.endReplaceableGroup()
                    val onFirstClick = firstClick as () -> Unit
                    // Both buttons get 4 dp horizontal padding and weight 1, so they split the row
                    // width equally.
                    val padding = 4f
                    val firstModifier = with(
                        rowScope) {
                        emptyModifier.padding(horizontal = padding.dp).weight(
                        1.0f) }
                    // Both buttons share this color and differ only in their labels.
                    val color = ColorTokens.buttonColor
                    (@Composable { Button(
                        onFirstClick, firstModifier,
                        colors = ButtonDefaults.buttonColors(color), content = ButtonLabels.primaryLabel,
                    ) } as (Composer, Int) -> Unit).invoke(composer, 0)
                    // The second handler repeats the remember pattern under the same group key, as
                    // a sibling group after the first.
                    composer.startReplaceableGroup(1157296644)
                    val onSecond = capturedB
                    val secondChanged = composer.changed(onSecond)
                    var secondClick = composer.rememberedValue()
                    if (secondChanged || secondClick === empty) {
                        secondClick = { (onSecond as () -> Any?)(); Unit }
                        composer.updateRememberedValue(secondClick)
                    }
                    composer.endReplaceableGroup()
                    (@Composable { Button(
                        secondClick as () -> Unit,
                        with(
                            rowScope) {
                            emptyModifier.padding(horizontal = padding.dp).weight(
                            1.0f)
                        },
                        colors = ButtonDefaults.buttonColors(color),
                        content = ButtonLabels.secondaryLabel,
                    ) } as (Composer, Int) -> Unit).invoke(composer, 0)
                    ComposeGroups.endGroups(composer, false, true, false, false)
                }
                Unit
            }
            else -> {
                // The bottom sheet state starts hidden and is remembered at this call site, so it
                // persists across recompositions of this case.
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (@Composable { CheckoutFooter(capturedA as CheckoutViewModel, capturedB as NavHostController, rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)) } as (Composer, Int) -> Unit).invoke(composer, 72)
                }
                Unit
            }
        }
    }
}
