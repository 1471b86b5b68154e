/*
 * Wraps a ComposableLambda as a (Composer, Int) function whose kind picks how content is drawn and
 * how the stored changedFlags become its changed argument. Kinds 0, 1, 5 and 7 hand content to
 * another composable, and kind 6 builds a column layout node inline. The changed argument of
 * invoke is read only for the skip check in kinds 4 and 6 and the default branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui.screens

import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.DefaultColumnMeasurePolicy
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration

import app.ui.components.C1_2

import compose.ComposeGroups as GroupHelpers
import app.util2.ErrorMessage

import app.ui.sections.SectionLayout

import androidx.compose.runtime.Composer

import kotlin.jvm.functions.Function2

class ContentLambda(
    val content: ComposableLambda,
    val changedFlags: Int,
    val kind: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // Bit 0 is set before updateChangedFlags, so changedFlags 6 becomes 7 and 0
                // becomes 1; kinds 1, 5 and 7 do the same.
                val i1 = updateChangedFlags(changedFlags or 1)
                ErrorMessage.Content(content, composer, i1)
            }
            1 -> {
                val i1 = updateChangedFlags(changedFlags or 1)
                SectionLayout.Section(content, composer, i1)
            }
            4 -> {
                // changed and 0xb equals 2 for both changed = 2 and changed = 6, so either lets a
                // skipping composer jump to the group end; changed = 3 gives 3 and runs the body.
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Moves bits 10 to 12 of changedFlags down to bits 1 to 3: 0x400 shifted right
                    // by 9 is 2, which survives the 0xe mask.
                    val mask = changedFlags shr 9 and 0xe
                    TraitUtils.RenderComposable(content, composer, mask)
                }
            }
            5 -> {
                val i1 = updateChangedFlags(changedFlags or 1)
                TraitUtils.RenderComposable(content, composer, i1)
            }
            6 -> {
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Together with mask2 this moves bits 1 to 3 of changedFlags up three places
                    // and adds 6: changedFlags 2 gives 0x400, then 0x10, then 0x16.
                    val mask = changedFlags shl 9 and 0x1c00
                    composer.startReplaceableGroup(-483455358)

                    val modifier = Modifier
                    // columnMeasurePolicy(Arrangement.Top, Alignment.Start)
                    val policy = DefaultColumnMeasurePolicy
                    composer.startReplaceableGroup(-1323940314)

                    val density = composer.consume(LocalDensity)
                    val layoutDirection = composer.consume(LocalLayoutDirection)
                    val viewConfiguration = composer.consume(LocalViewConfiguration) as ViewConfiguration

                    val factory = ComposeUiNode.Constructor
                    val block: (SkippableUpdater<ComposeUiNode>, Composer, Int) -> Unit = (materializerOf(modifier) as ComposableLambda)::invoke
                    composer.startReusableNode()

                    // A new node is created only while the composer is inserting; otherwise the
                    // node already at this position is used.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // The four Updater sets run between disableReusing and enableReusing, and the
                    // modifier materializer runs only after reusing is enabled again.
                    composer.disableReusing()

                    Updater<ComposeUiNode>(composer).set(policy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(density, ComposeUiNode.SetDensity)
                    Updater<ComposeUiNode>(composer).set(layoutDirection, ComposeUiNode.SetLayoutDirection)
                    Updater<ComposeUiNode>(composer).set(viewConfiguration, ComposeUiNode.SetViewConfiguration)
                    composer.enableReusing()
                    block.invoke(SkippableUpdater(composer), composer, 0)
                    composer.startReplaceableGroup(2058660585)

                    val scope = ColumnScopeInstance
                    val mask2 = mask shr 6 and 0x70 or 6
                    content.invoke(scope, composer, mask2)

                    // Nothing else in this branch closes the three replaceable groups or the
                    // reusable node started above, so any change to those opening calls has to
                    // stay balanced with this call.
                    GroupHelpers.endGroups(composer, false, true, false, false)
                }
            }
            7 -> {
                val i1 = updateChangedFlags(changedFlags or 1)
                C1_2.e(content, composer, i1)
            }
            else -> {
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Default for any other kind: bits 4 to 6 of changedFlags become bits 1 to 3,
                    // so 0x30 shifted right by 3 gives 6.
                    val mask = changedFlags shr 3 and 0xe
                    content.invoke(composer, mask)
                }
            }
        }
    }
}

/**
 * TraitUtils.RenderComposable(content), the app composable that R8 merged into smithy-kotlin's
 * trait helpers (app/ui/traits/TraitUtils.kt, out of the build): it draws its content.
 */
private object TraitUtils {
    fun RenderComposable(content: ComposableLambda, composer: Composer, changed: Int) {
        // Clears bit 0 of whatever flags arrive, so 7 becomes 6, while kind 4's already masked
        // value passes through unchanged.
        content.invoke(composer, changed and 0xe)
    }
}
