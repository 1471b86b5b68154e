/*
 * Turns a (Composer, changed-bits) callback into a call to one of several screens or buttons,
 * picked by kind, and casts the one stored arg to whatever type that composable takes. Most kinds
 * drop the incoming bits and call their composable with changedFlags plus bit 0, run through
 * updateChangedFlags. Kinds 3, 12 and 18 instead test the incoming bits so they can skip, then
 * build the callee's bits by shifting and masking changedFlags. Kind 12 also builds a full-width
 * column layout node by hand and then calls arg as the column's content.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.compose.lambdas

import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.DefaultColumnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.testTag
import app.cards.ui.AppScreen
import app.cards.ui.ScanQrSection
import app.cards.ui.PeriodsSummary
import compose.ComposeGroups as ComposeOutlines
import app.checkout.CheckoutViewModel
import app.core.SignatureHandler
import app.eula.EulaViewModel
import app.checkout.CheckoutViewModel as ScheduleUtilsDisplay
import app.payment.ActionHandler
import app.permission.PermissionDialogs
import digital.purs.androidpurs.screens.store.Period
import app.signin2.AppViewModel
import app.util2.StoreMenuScreen.AddressHeader
import app.util2.ClearButton
import app.util2.PinTosConfirmButton
import app.util2.StoreMenuScreen.PrepTime
import app.util2.TextButton
import app.util2.decrementIcon
import app.util2.emailSupportButton
import kotlin.jvm.internal.Lambda

// Composable callbacks picked by [kind]; [changedFlags] carries the caller's change bits.
class ComposeLambda2(
    val changedFlags: Int,
    val kind: Int,
    val arg: Any?,
) : Lambda<Any>(2), Function2<Any?, Any?, Any> {

    /**
     * p1 is always the Composer and p2 the caller's changed bits; every branch returns Unit, so
     * the Any result carries no value.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        // Kinds 7, 8, 9, 11, 13, 14 and 15, any value above 18 and any negative value have no
        // branch of their own and fall to the else branch, which shows AppScreen.
        when (kind) {
            0 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                // The bits in p2 are cast and then dropped; the callee gets changedFlags with bit
                // 0 set, passed through updateChangedFlags, so changedFlags 4 becomes
                // updateChangedFlags(5).
                val changed = updateChangedFlags(changedFlags or 1)
                (@Composable { ClearButton(arg as SignatureHandler) } as (Composer, Int) -> Unit).invoke(composer, changed)
                return Unit
            }

            1 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                val changed = updateChangedFlags(changedFlags or 1)
                (@Composable { PinTosConfirmButton(arg as BankLinkViewModel) } as (Composer, Int) -> Unit).invoke(composer, changed)
                return Unit
            }

            2 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                val changed = updateChangedFlags(changedFlags or 1)
                (@Composable { emailSupportButton(arg as EulaViewModel) } as (Composer, Int) -> Unit).invoke(composer, changed)
                return Unit
            }

            3 -> {
                val composer = p1 as Composer
                // Skips when nothing changed and the composer may skip.
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    // 0xb keeps bits 0, 1 and 3, so p2 = 2 gives 2 and may skip, while p2 = 3
                    // gives 3 and p2 = 10 gives 10, and the button is drawn whenever bit 0 or bit
                    // 3 is set.
                    composer.skipToGroupEnd()
                } else {
                    // The test tag lets UI tests find the retry button by this exact string.
                    val modifier = Modifier.testTag(
                        "ERROR_FETCHING_TRANSACTION_RETRY_BUTTON",
                    )
                    // Bits 13 to 15 of changedFlags move down to bits 10 to 12 and 0x186 is always
                    // added, so changedFlags 0x2000 gives 0x400 or 0x186 = 0x586.
                    val changed = changedFlags shr 3 and 0x1c00 or 0x186
                    (@Composable { TextButton(
                        "There was an error getting your transaction details 😣",
                        null,
                        modifier,
                        arg as ActionHandler,
                        false,
                    ) } as (Composer, Int) -> Unit).invoke(
                        composer,
                        changed,
                    )
                }
                return Unit
            }

            4 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                val changed = updateChangedFlags(changedFlags or 1)
                (@Composable { AddressHeader(arg as CheckoutViewModel) } as (Composer, Int) -> Unit).invoke(composer, changed)
                return Unit
            }

            // ScheduleUtilsDisplay is an import alias of CheckoutViewModel, so kinds 4 and 5 both
            // need that view model in arg.
            5 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                val changed = updateChangedFlags(changedFlags or 1)
                (@Composable { PrepTime(arg as ScheduleUtilsDisplay) } as (Composer, Int) -> Unit).invoke(composer, changed)
                return Unit
            }

            // The only branch that accepts a null arg, since the cast is to Int?; the other
            // branches fail at their cast when arg is null or of another type.
            6 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                val changed = updateChangedFlags(changedFlags or 1)
                (@Composable { decrementIcon(arg as Int?) } as (Composer, Int) -> Unit).invoke(composer, changed)
                return Unit
            }

            10 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                val changed = updateChangedFlags(changedFlags or 1)
                (@Composable { (arg as ComposeView).Content() } as (Composer, Int) -> Unit).invoke(composer, changed)
                return Unit
            }

            // Lays out arg as column content inside a layout node that this branch builds step by
            // step on the composer.
            12 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = Modifier.fillMaxWidth(1.0f)
                    // changedFlags bits 1 to 3 move to bits 10 to 12 and 6 is always added, so
                    // changedFlags 2 gives 0x406 and changedFlags 1 gives 6.
                    val changed = changedFlags shl 9 and 0x1c00 or 6
                    // This branch opens three replaceable groups, here, at the next start call and
                    // before the content, plus a reusable node, and it ends none of them before
                    // the call to ComposeOutlines.endGroups.
                    composer.startReplaceableGroup(-483455358)
                    val measurePolicy = DefaultColumnMeasurePolicy
                    composer.startReplaceableGroup(-1323940314)
                    // Density, layout direction and view configuration are read at this point in
                    // the composition, so the node gets the values in effect at its own position.
                    val density = composer.consume(LocalDensity)
                    val layoutDirection = composer.consume(LocalLayoutDirection)
                    val viewConfiguration =
                        composer.consume(LocalViewConfiguration)
                    val constructor = ComposeUiNode.Constructor
                    // The cast to ComposableLambda lets the materializer be called below with an
                    // explicit SkippableUpdater, composer and change bits.
                    val skippableUpdate: (SkippableUpdater<ComposeUiNode>, Composer, Int) -> Unit = (materializerOf(modifier) as ComposableLambda)::invoke
                    // Creates the layout node on insert, reuses it otherwise.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    composer.disableReusing()
                    // These four setters run after the node is created or reused and between
                    // disableReusing and enableReusing, so they write to the current node.
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(density, ComposeUiNode.SetDensity)
                    Updater<ComposeUiNode>(composer).set(layoutDirection, ComposeUiNode.SetLayoutDirection)
                    Updater<ComposeUiNode>(composer).set(viewConfiguration, ComposeUiNode.SetViewConfiguration)
                    composer.enableReusing()
                    // Runs only after the node exists and its four properties are set; passing 0
                    // gives the materializer no change bits.
                    skippableUpdate.invoke(SkippableUpdater(composer), composer, 0)
                    composer.startReplaceableGroup(2058660585)
                    val columnScope = ColumnScopeInstance
                    // Bits 10 to 12 of changed move to bits 4 to 6 and 6 is always added, so
                    // changed 0x406 gives 0x10 or 6 = 0x16, while changed 6 gives 6.
                    val contentChanged = changed shr 6 and 0x70 or 6
                    @Suppress("UNCHECKED_CAST")
                    val content = arg as Function3<Any?, Any?, Any?, Any?>
                    content.invoke(columnScope, composer, contentChanged)
                    // Reached only on the path that does not skip, after content has added its
                    // children.
                    ComposeOutlines.endGroups(composer, false, true, false, false)
                }
                return Unit
            }

            // The element type is erased at run time, so this cast checks only that arg is a List.
            16 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                val changed = updateChangedFlags(changedFlags or 1)
                (@Composable { PeriodsSummary(arg as List<Period>) } as (Composer, Int) -> Unit).invoke(composer, changed)
                return Unit
            }

            17 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                val changed = updateChangedFlags(changedFlags or 1)
                (@Composable { ScanQrSection(arg as () -> Unit) } as (Composer, Int) -> Unit).invoke(composer, changed)
                return Unit
            }

            18 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val emptyModifier = Modifier
                    // weight is a RowScope member, so RowScopeInstance supplies the scope; the
                    // button takes weight 1 in its row and then gets the test tag.
                    val modifier = with(RowScopeInstance) { emptyModifier.weight(1.0f) }.testTag(
                        "CONFIRM_UNLINK_ALERT_BOX_BUTTON",
                    )
                    // The value is read once here and called from the button's content slot.
                    val confirmButton = PermissionDialogs.confirmButton
                    // Bits 4 to 6 of changedFlags move to bits 1 to 3 and 0x30000000 is always
                    // added, so changedFlags 0x10 gives 0x30000002 and 0x70 gives 0x3000000e.
                    val changed = changedFlags shr 3 and 0xe or 0x30000000
                    (@Composable { Button(
                        arg as () -> Unit,
                        modifier,
                        // A ComposableLambda is called, not cast: Kotlin's arity check takes it for
                        // a two-argument function.
                        content = { confirmButton.invoke(this, currentComposer, 0) },
                    ) } as (Composer, Int) -> Unit).invoke(
                        composer,
                        changed,
                    )
                }
                return Unit
            }

            else -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                val changed = updateChangedFlags(changedFlags or 1)
                (@Composable { AppScreen(arg as AppViewModel) } as (Composer, Int) -> Unit).invoke(composer, changed)
                return Unit
            }
        }
    }
}
