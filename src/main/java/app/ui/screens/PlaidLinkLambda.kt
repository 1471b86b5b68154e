/*
 * Provides restartable composable content in two shapes. Variants 0 and 1 re-render LoginNotice
 * with the captured texts, action and modifier. Variant 2 builds a full-size centered box that
 * shows either a progress spinner or the leaving-link screen. The untyped callback, payload and
 * action fields are reused across constructors, so each branch's casts only hold for the
 * constructor that set its variant.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui.screens

import compose.ComposeGroups as AppVersionInfo
import app.signin2.LoginViewModelAction
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.CircularProgressIndicator
import app.util2.LinkingScreens
import androidx.compose.ui.layout.materializerOf
import app.util2.LoginNotice
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import digital.purs.androidpurs.screens.plaidLinking.LeavingPlaidData
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

class PlaidLinkLambda : Lambda<Unit>, (Composer, Int) -> Unit {

    val variant: Int
    val visible: Boolean
    val callback: Any?
    val title: String
    val payload: Any?
    val action: Any?
    val changed: Int

    constructor(
        visible: Boolean,
        data: LeavingPlaidData,
        title: String,
        sheetState: ModalBottomSheetState,
        onContinue: () -> Unit,
        changed: Int
    ) : super(2) {
        // In this constructor, callback, payload and action hold the link data, sheet state and
        // continue action, which the layout branch casts back.
        variant = 2
        this.visible = visible
        callback = data
        this.title = title
        payload = sheetState
        action = onContinue
        this.changed = changed
    }

    constructor(
        visible: Boolean,
        title: String,
        subtitle: String,
        onAction: LoginViewModelAction,
        modifier: Modifier,
        changed: Int,
        variant: Int
    ) : super(2) {
        // Here callback holds the subtitle, payload the login action and action the modifier. The
        // variant must be 0 or 1: any other value routes to the layout branch, whose casts expect
        // the first constructor's types.
        this.variant = variant
        this.visible = visible
        this.title = title
        callback = subtitle
        payload = onAction
        action = modifier
        this.changed = changed
    }

    override fun invoke(p1: Composer, p2: Int) {
        when (variant) {
            0, 1 -> {
                // p2 is not consulted; the captured changed flags are passed on with bit 0 set.
                val i1 = updateChangedFlags(changed or 1)
                val h = payload as LoginViewModelAction
                val f = title
                val g = callback as String
                (@Composable { LoginNotice(visible, f, g, h, action as Modifier) } as (Composer, Int) -> Unit).invoke(p1, i1)
            }

            else -> {
                if (((p2 and 0xb) == 2) && p1.skipping) {
                    p1.skipToGroupEnd()
                } else {
                    val fillModifier = Modifier.fillMaxSize(1.0f)
                    val alignment = Alignment.Center
                    p1.startReplaceableGroup(733328855)
                    val measurePolicy = maybeCachedBoxMeasurePolicy(alignment, false)
                    p1.startReplaceableGroup(-1323940314)
                    val compositeKeyHash = p1.compoundKeyHash
                    val localMap = p1.currentCompositionLocalMap
                    val factory = ComposeUiNode.Constructor
                    val skippableContent = materializerOf(fillModifier) as (SkippableUpdater<ComposeUiNode>, Composer, Int) -> Unit
                    p1.startReusableNode()
                    // On first composition a new node is built from the factory. On recomposition
                    // the existing node is reused, and only the updates below apply.
                    if (p1.inserting) {
                        p1.createNode(factory)
                    } else {
                        p1.useNode()
                    }
                    Updater<ComposeUiNode>(p1).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(p1).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val hashSetter = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is written only when inserting or when the remembered value
                    // differs from the current hash, so an unchanged node skips that update.
                    if (p1.inserting || p1.rememberedValue() != compositeKeyHash) {
                        AppVersionInfo.updateCompositeKeyHash(compositeKeyHash, p1, compositeKeyHash, hashSetter)
                    }
                    AppVersionInfo.invokeContent(0, skippableContent, SkippableUpdater(p1), p1, 2058660585)
                    val isLoading = visible
                    // The two branches open groups with different keys, so switching between
                    // loading and not loading replaces the content instead of reusing the other
                    // branch's slots.
                    if (isLoading) {
                        p1.startReplaceableGroup(232589713)
                        (@Composable { CircularProgressIndicator() } as (Composer, Int) -> Unit).invoke(p1, 0)
                        p1.endReplaceableGroup()
                    } else if (!isLoading) {
                        p1.startReplaceableGroup(232589806)
                        LinkingScreens.renderLeavingPlaidScreen(
                            callback as LeavingPlaidData,
                            title,
                            payload as ModalBottomSheetState,
                            action as () -> Unit,
                            p1,
                            (changed shr 3 and 0x70) or 0x208 or (changed shl 9 and 0x1c00)
                        )
                        p1.endReplaceableGroup()
                    } else {
                        p1.startReplaceableGroup(232589953)
                        p1.endReplaceableGroup()
                    }
                    AppVersionInfo.endGroups(p1, false, true, false, false)
                }
            }
        }
    }

}
