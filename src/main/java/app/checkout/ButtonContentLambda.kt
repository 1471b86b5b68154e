/*
 * Holds several fixed pieces of composable content in one three-argument function object, chosen
 * by caseIndex, and the companion keeps one shared instance per case. Case 0 treats the receiver
 * as SnackbarData and draws a Snackbar in the app colours. Cases 1 to 6 ignore the receiver and
 * read changed flags from the third argument. Each of those either skips or draws a text label or
 * a 24dp spacer, and cases 5 and 6 draw the same spacer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.checkout

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.LocalTypography
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.material.Text
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import theme.AppColors
import kotlin.jvm.internal.Lambda

/**
 * arity goes straight to Lambda. Every companion instance passes 3, which matches Function3.
 */
class ButtonContentLambda(
    arity: Int,
    val caseIndex: Int,
) : Lambda<Unit>(arity), Function3<Any?, Any?, Any?, Unit> {
    /**
     * Only case 0 reads the receiver, and case 0 is the only case that ignores changedArg in
     * favour of a fixed value.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?) {
        when (caseIndex) {
            0 -> {
                // Invoking case 0 with anything other than SnackbarData throws ClassCastException
                // here.
                val data = receiver as SnackbarData
                val composer = composerArg as Composer
                val background = AppColors.background
                // The content colour is used for both the text and the action, so the two always
                // match.
                val content = AppColors.content
                (@Composable { Snackbar(data, backgroundColor = background, contentColor = content, actionColor = content) } as (Composer, Int) -> Unit).invoke(composer, 1794056)
            }
            1 -> {
                val composer = composerArg as Composer
                // changedArg must be a Number. A null or any other type throws here.
                val number = (changedArg as Number).toInt()
                // Nothing changed and the composer allows skipping
                if ((number and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val color = AppColors.content
                    // Typography is read from the composition local on every draw, so body2
                    // follows the nearest provided theme.
                    val style = (composer.consume(LocalTypography) as Typography).body2
                    (@Composable { Text("Done", color = color, fontWeight = FontWeight.Bold,
                        style = style) } as (Composer, Int) -> Unit).invoke(composer, 196998)
                }
            }
            2 -> {
                val composer = composerArg as Composer
                val number = (changedArg as Number).toInt()
                // This is the same skip test as case 1. changed = 16 or 18 with a skipping
                // composer draws nothing, because bit 1 is outside the 0x51 mask. changed = 17 or
                // 80 redraws.
                if ((number and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (@Composable { Text("retry", color = AppColors.content) } as (Composer, Int) -> Unit).invoke(composer, 390)
                }
            }
            3 -> {
                val composer = composerArg as Composer
                val number = (changedArg as Number).toInt()
                if ((number and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (@Composable { Text("sign out", color = AppColors.content) } as (Composer, Int) -> Unit).invoke(composer, 390)
                }
            }
            4 -> {
                val composer = composerArg as Composer
                val number = (changedArg as Number).toInt()
                if ((number and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (@Composable { Text("dev screen") } as (Composer, Int) -> Unit).invoke(composer, 6)
                }
            }
            5 -> {
                val composer = composerArg as Composer
                val number = (changedArg as Number).toInt()
                if ((number and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (@Composable { Spacer(
                        Modifier.height(24.dp),
                    ) } as (Composer, Int) -> Unit).invoke(composer, 0)
                }
            }
            else -> {
                val composer = composerArg as Composer
                val number = (changedArg as Number).toInt()
                if ((number and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (@Composable { Spacer(
                        Modifier.height(24.dp),
                    ) } as (Composer, Int) -> Unit).invoke(composer, 0)
                }
            }
        }
    }

    /**
     * Shared instances, one per case. Each carries only its case number, so callers can reuse the
     * same object.
     */
    companion object {
        @JvmField
        val snackbarLambda = ButtonContentLambda(3, 0)

        @JvmField
        val doneButtonLambda = ButtonContentLambda(3, 1)

        @JvmField
        val retryButtonLambda = ButtonContentLambda(3, 2)

        @JvmField
        val signOutButtonLambda = ButtonContentLambda(3, 3)

        @JvmField
        val devButtonLambda = ButtonContentLambda(3, 4)

        @JvmField
        val spacerLambda = ButtonContentLambda(3, 5)

        /**
         * Case 6 falls through to the else branch, which draws the same 24dp spacer as case 5.
         */
        @JvmField
        val spacerLambdaTwo = ButtonContentLambda(3, 6)
    }
}
