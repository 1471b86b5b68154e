/*
 * Provides a lazy list item that shows either a progress indicator or the terms text, chosen by a
 * flag held in mutable state. Invoke ignores the item scope, skips when recomposition allows, and
 * otherwise reads enabledState and tosText during composition, so a change to either state
 * recomposes the item. Each branch sits in its own replaceable group with a distinct key. Variant
 * 0 and the other variants differ only in those keys.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.compose.lambdas

import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Colors
import androidx.compose.material.LocalColors
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import theme.AppFonts as PinColors

/**
 * When enabledState is true the spinner is shown; when it is false tosText is shown.
 */
class TosItemLambda(
    val enabledState: MutableState<Boolean>,
    val tosText: MutableState<String?>,
    val variant: Int
) : (Any?, Any?, Any?) -> Unit {

    override fun invoke(lazyItem: Any?, composer: Any?, changed: Any?) {
        when (variant) {
            0 -> {
                val composerValue = composer as Composer
                val intValue = (changed as Number).toInt()
                // Masking with 0x51 decides skipping: 16 gives 16 and may skip, while 80 gives 80
                // and always renders.
                if ((intValue and 0x51) == 16 && composerValue.skipping) {
                    composerValue.skipToGroupEnd()
                } else {
                    val enabled = enabledState.value
                    if (enabled) {
                        // Every start of a replaceable group must be paired with an end, so each
                        // group is closed right after its single child call.
                        composerValue.startReplaceableGroup(1413935174)
                        (@Composable { CircularProgressIndicator() } as (Composer, Int) -> Unit).invoke(composerValue, 0)
                        composerValue.endReplaceableGroup()
                    } else if (!enabled) {
                        composerValue.startReplaceableGroup(1413935267)
                        val value = tosText.value
                        // A null tosText shows the fixed fallback message, so Text always receives
                        // a non-null string.
                        val text = value ?: "error loading tos"
                        val modifier = Modifier.padding(horizontal = 24.dp)
                        val color = PinColors.Main
                        // The color is the surface entry of the Material Colors read through
                        // LocalColors, so it follows whatever theme is in scope.
                        val textColor = (composerValue.consume(LocalColors) as Colors).surface
                        (@Composable { Text(text, modifier, textColor, fontFamily = color) } as (Composer, Int) -> Unit).invoke(composerValue, 1572912)
                        composerValue.endReplaceableGroup()
                    } else {
                        composerValue.startReplaceableGroup(1413935618)
                        composerValue.endReplaceableGroup()
                    }
                }
            }
            else -> {
                val composerValue = composer as Composer
                val intValue = (changed as Number).toInt()
                if ((intValue and 0x51) == 16 && composerValue.skipping) {
                    composerValue.skipToGroupEnd()
                } else {
                    val enabled = enabledState.value
                    if (enabled) {
                        // This branch uses different group keys from variant 0 but renders the
                        // same content.
                        composerValue.startReplaceableGroup(-1953660158)
                        (@Composable { CircularProgressIndicator() } as (Composer, Int) -> Unit).invoke(composerValue, 0)
                        composerValue.endReplaceableGroup()
                    } else if (!enabled) {
                        composerValue.startReplaceableGroup(-1953660065)
                        val value = tosText.value
                        val text = value ?: "error loading tos"
                        val modifier = Modifier.padding(horizontal = 24.dp)
                        val textColor = (composerValue.consume(LocalColors) as Colors).surface
                        val color = PinColors.Main
                        (@Composable { Text(text, modifier, textColor, fontFamily = color) } as (Composer, Int) -> Unit).invoke(composerValue, 1572912)
                        composerValue.endReplaceableGroup()
                    } else {
                        composerValue.startReplaceableGroup(-1953659714)
                        composerValue.endReplaceableGroup()
                    }
                }
            }
        }
    }
}
