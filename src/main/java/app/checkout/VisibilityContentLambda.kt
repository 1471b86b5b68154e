/*
 * Supplies content for two containers, with heightFraction scaling height in both. Kind 0 runs
 * inside an AnimatedVisibilityScope and builds a centred Box in the primary colour: full width,
 * heightFraction of the available height, holding the store top bar. Any other kind runs inside a
 * BoxWithConstraintsScope and draws an AnnotatedString with inline content, capped at
 * heightFraction of the measured maximum height. first and second change meaning with the kind and
 * are cast where used.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.checkout

import compose.ComposeGroups
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material.Colors
import androidx.compose.material.LocalColors
import androidx.compose.material.Typography
import androidx.compose.material.LocalTypography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.checkout.CheckoutViewModel as StoreViewModel
import kotlin.jvm.internal.Lambda
import app.util2.StoreScreenContent as StoreComposables

class VisibilityContentLambda(
    val heightFraction: Float,
    val first: Any?,
    val second: Any?,
    val kind: Int,
) : Lambda<Any?>(3), (Any?, Any?, Any?) -> Any? {
    override fun invoke(c: Any?, l: Any?, i: Any?): Any? {
        when (kind) {
            0 -> {
                c as AnimatedVisibilityScope
                // Kind 0 only casts the changed int and has no skip check, so it emits its box on
                // every invocation.
                val composer = l as Composer
                (i as Number).toInt()
                // With heightFraction 0.25 and 400dp available, the box is 100dp tall and the full
                // width.
                val modifier = Modifier.fillMaxWidth(1.0f).background(
                        (composer.consume(LocalColors) as Colors).primary,
                        RectangleShape
                    ).fillMaxHeight(
                    heightFraction
                )
                val alignment = Alignment.Center
                composer.startReplaceableGroup(733328855)
                val measurePolicy = maybeCachedBoxMeasurePolicy(alignment, false)
                composer.startReplaceableGroup(-1323940314)
                val compositeKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val factory = ComposeUiNode.Constructor
                val skippableContent: (SkippableUpdater<ComposeUiNode>, Composer, Int) -> Unit = (materializerOf(modifier) as ComposableLambda)::invoke
                composer.startReusableNode()
                // The Box node is created on first composition and reused on recomposition before
                // the Updater calls refresh its measure policy and composition locals.
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The key hash is written only for a new node or when it differs from the
                // remembered one, which avoids a write on every recomposition.
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    ComposeGroups.updateCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                skippableContent.invoke(SkippableUpdater(composer), composer, 0)
                // StoreTopBar gets changed flags 72 (0x48) whatever the incoming int was, with
                // first cast to the store view model and second to a NavHostController.
                composer.startReplaceableGroup(2058660585)
                (@Composable { StoreComposables.StoreTopBar(first as StoreViewModel, second as NavHostController) } as (Composer, Int) -> Unit).invoke(composer, 72)
                // Every start call above in this branch is still open until this closing call.
                ComposeGroups.endGroups(composer, false, true, false, false)
                return Unit
            }
            else -> {
                val scope = c as BoxWithConstraintsScope
                val composer = l as Composer
                // With changed 0 and an unchanged scope the value becomes 2, and 2 and 0x5b is not
                // 18, so the text is drawn. changed 0x10 becomes 0x12 = 18 and skips when the
                // composer is skipping.
                val changed = (i as Number).toInt()
                // Skip when the scope is unchanged and the composer allows skipping.
                if (((if ((changed and 0xe) == 0) changed or (if (composer.changed(scope)) 4 else 2) else changed) and 0x5b) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val style = (composer.consume(LocalTypography) as Typography).subtitle1
                    val modifier = Modifier.padding(end = 12f.dp)
                    val constraints = scope.constraints
                    val maxHeight: Float
                    // An unbounded height gives an unlimited cap. A bounded one uses the scope's
                    // maxHeight in dp, so 300dp with heightFraction 0.5 caps the text at 150dp.
                    if (constraints.hasBoundedHeight) {
                        val height = constraints.maxHeight
                        maxHeight = scope.maxHeight.value
                    } else {
                        maxHeight = Float.POSITIVE_INFINITY
                    }
                    val sizedModifier = modifier.heightIn(max = (maxHeight * heightFraction).dp)
                    // second must be a map keyed by the inline content ids that the annotated text
                    // in first refers to.
                    val inlineContent = second as Map<*, *>
                    (@Composable { BasicText(first as AnnotatedString, sizedModifier, style, inlineContent = inlineContent as Map<String, InlineTextContent>) } as (Composer, Int) -> Unit).invoke(composer, 0)
                }
                return Unit
            }
        }
    }
}
