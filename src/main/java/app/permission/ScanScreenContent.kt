/*
 * Provides three shared two-argument composable lambdas, chosen by id. Id 0 is a row holding the
 * "SCAN" label, a spacer and a QR scanner icon; id 1 is the account unlink warning text; id 2 or
 * any other id is an error message about transaction history. Each branch skips to the group end
 * when its flags masked with 0xb equal 2 and the composer is skipping. The row is built step by
 * step: it opens groups, creates or reuses a layout node, sets its measure policy, composition
 * locals and key hash, applies padding through a materializer, then emits its children.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.permission

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.components.MessageComposables
import compose.ComposeGroups
import theme.AppFonts
import kotlin.jvm.internal.Lambda

class ScanScreenContent(arity: Int, val id: Int) : Lambda<Any?>(arity), Function2<Any?, Any?, Any?> {

    override fun invoke(o: Any?, o1: Any?): Any? {
        val unit = Unit
        when (id) {
            0 -> {
                val composer = o as Composer
                // Example: flags 2 give 2 and skip when the composer is skipping; flags 0 or 3
                // compose the row.
                if (((o1 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val verticalAlignment: Alignment.Vertical = Alignment.CenterVertically
                    val modifierCompanion: Modifier.Companion = Modifier
                    // Horizontal padding of 24 dp on the row, applied to the node through the
                    // materializer built below.
                    val mod: Modifier = modifierCompanion.padding(horizontal = 24.dp)
                    composer.startReplaceableGroup(693286680)
                    // Start arrangement with centered vertical alignment places the children in
                    // order from the start edge, each centered on the row's height.
                    val rowMeasure: MeasurePolicy = (@Composable { rowMeasurePolicy(Arrangement.Start, verticalAlignment) } as (Composer, Int) -> MeasurePolicy).invoke(composer, 0)
                    composer.startReplaceableGroup(-1323940314)
                    // The hash is read before the node step so it can be compared with
                    // composer.rememberedValue() at the check below.
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap: CompositionLocalMap = composer.currentCompositionLocalMap
                    val nodeFactory: () -> ComposeUiNode = ComposeUiNode.Constructor
                    // A ComposableLambda: a cast to a 3-argument function type fails (Kotlin counts it as a 2-argument one).
                    val materializer = materializerOf(mod) as ComposableLambda
                    // Opens the node that the layout steps below work on. createNode or useNode
                    // must follow it before the Updater calls, which write to the current node.
                    composer.startReusableNode()
                    // composer.inserting selects between creating the node from nodeFactory and calling
                    // useNode. The measure policy and local map below are set on both paths.
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    // Both properties are written on every pass, but Updater.set only applies a
                    // value when it differs from the one remembered in the slot.
                    Updater<ComposeUiNode>(composer).set(rowMeasure, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // Stores the key hash only when the node is new or the hash changed
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        ComposeGroups.updateCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                    }
                    // Runs the materializer with the node's SkippableUpdater, which applies the
                    // padding modifier to the row node before its children are emitted.
                    ComposeGroups.invokeContent(0, { u: SkippableUpdater<ComposeUiNode>, c: Composer, f: Int -> materializer.invoke(u, c, f) }, SkippableUpdater(composer), composer, 2058660585)
                    (@Composable { Text(
                        "SCAN", fontFamily = AppFonts.heading
                    ) } as (Composer, Int) -> Unit).invoke(composer, 0)
                    (@Composable { Spacer(modifierCompanion.width(12.dp)) } as (Composer, Int) -> Unit).invoke(composer, 0)
                    // Keep the string passed to testTag in step with anything that looks this icon
                    // up by it.
                    (@Composable { Icon(
                        painterResource(2131230892), "qr code scanning icon",
                        modifierCompanion.testTag("QR_CODE_SCANNER_ICON")
                    ) } as (Composer, Int) -> Unit).invoke(composer, 0)
                    // Runs after all three children, so any child added to the row belongs before
                    // this line.
                    ComposeGroups.endGroups(composer, false, true, false, false)
                }
                return unit
            }
            1 -> {
                val composer = o as Composer
                // Same skip rule as the row branch; this branch emits a single text.
                if (((o1 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (@Composable { Text(
                        "Are you sure you want to unlink your account? You will not be able to link the same account again."
                    ) } as (Composer, Int) -> Unit).invoke(
                        composer, 6
                    )
                }
                return unit
            }
            else -> {
                // Covers id 2 and any other id; the error text is shown with centered set to
                // false.
                val composer = o as Composer
                if (((o1 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (@Composable { MessageComposables.ErrorText(
                        "There was an error fetching your transaction history. 🙃",
                        centered = false) } as (Composer, Int) -> Unit).invoke(composer, 24582
                    )
                }
                return unit
            }
        }
    }

    /**
     * Shared instances of arity 2; the id alone selects the branch.
     */
    companion object {
        @JvmField val SCAN_LABEL = ScanScreenContent(2, 0)
        @JvmField val UNLINK_WARNING = ScanScreenContent(2, 1)
        @JvmField val HISTORY_ERROR = ScanScreenContent(2, 2)
    }
}
