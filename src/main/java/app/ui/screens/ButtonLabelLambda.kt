/*
 * Supplies composable button labels as three-argument functions, one per variant, with the
 * companion holding a shared instance for each. A call casts its arguments, then either skips the
 * group when the flags and composer allow it or emits a single Text with a fixed string and style,
 * and returns Unit. The row scope argument is cast but never used, so it only needs to be of the
 * right type.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import theme.ColorTokens
import theme.AppFonts as PinColors
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

/**
 * One class serves five button labels chosen by variant. Every variant expects (RowScope, Composer, Number)
 * and fails with ClassCastException on any other argument types.
 */
class ButtonLabelLambda(arity: Int, val variant: Int) : Lambda<Any>(arity), (Any?, Any?, Any?) -> Any {

    companion object {

        @JvmField
        val lowercaseRetryLabel = ButtonLabelLambda(3, 0)

        @JvmField
        val signOutLabel = ButtonLabelLambda(3, 1)

        @JvmField
        val retryLabel = ButtonLabelLambda(3, 2)

        @JvmField
        val allowNotificationsLabel = ButtonLabelLambda(3, 3)

        @JvmField
        val closeLabel = ButtonLabelLambda(3, 4)

    }

    /**
     * A null in any argument also fails its cast. The third argument may be any Number, so 16L or
     * 16.0 behave like 16 after toInt.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val unit = Unit
        when (variant) {
            0 -> {
                val x = p1 as RowScope
                val u = p2 as Composer
                val intValue = (p3 as Number).toInt()
                // Only bits 0x01, 0x10 and 0x40 of the flags are tested: 16 or 0x30 match, 0x11 or
                // 0x50 do not. On a match, if u.skipping is also true, u.skipToGroupEnd() runs and no label is
                // emitted.
                if ((intValue and 0x51) == 16 && u.skipping) {
                    u.skipToGroupEnd()
                } else {
                    // R8's class-init read of the merged runtime class (v_2.a); no value is used.
                    val a1 = Unit
                    (@Composable { Text(
                        "retry", color = ColorTokens.onPrimary) } as (Composer, Int) -> Unit).invoke(
                        u, 0
                    )
                }
                return unit
            }
            1 -> {
                val x = p1 as RowScope
                val u = p2 as Composer
                val intValue = (p3 as Number).toInt()
                // This is the same skip test as variant 0, and the later branches repeat it
                // unchanged.
                if ((intValue and 0x51) == 16 && u.skipping) {
                    u.skipToGroupEnd()
                } else {
                    // R8's class-init read of the merged runtime class (v_2.a); no value is used.
                    val a1 = Unit
                    (@Composable { Text(
                        "Sign out", color = ColorTokens.onPrimary) } as (Composer, Int) -> Unit).invoke(
                        u, 0
                    )
                }
                return unit
            }
            // Capital-R Retry also differs from variant 0 in style: it uses the body font and
            // Text's default color instead of onPrimary.
            2 -> {
                val x = p1 as RowScope
                val u = p2 as Composer
                val intValue = (p3 as Number).toInt()
                if ((intValue and 0x51) == 16 && u.skipping) {
                    u.skipToGroupEnd()
                } else {
                    (@Composable { Text(
                        "Retry", fontFamily = PinColors.bodyFont) } as (Composer, Int) -> Unit).invoke(
                        u, 0
                    )
                }
                return unit
            }
            3 -> {
                val x = p1 as RowScope
                val u = p2 as Composer
                val intValue = (p3 as Number).toInt()
                if ((intValue and 0x51) == 16 && u.skipping) {
                    u.skipToGroupEnd()
                } else {
                    // Passed positionally below, l, c and b fill Text's modifier, color and
                    // fontSize slots. The result is 16 sp onPrimary text in the emphasis font,
                    // with 2 dp of bottom padding.
                    val a1 = PinColors.emphasisFont
                    val b = 16.sp
                    val c = ColorTokens.onPrimary
                    val l = Modifier.padding(
                        bottom = 2.dp
                    )
                    (@Composable { Text(
                        "Allow Notifications", l, c, b, fontFamily = a1) } as (Composer, Int) -> Unit).invoke(
                        u, 0
                    )
                }
                return unit
            }
            else -> {
                val x = p1 as RowScope
                val u = p2 as Composer
                val intValue = (p3 as Number).toInt()
                if ((intValue and 0x51) == 16 && u.skipping) {
                    u.skipToGroupEnd()
                } else {
                    // Close is the only label here drawn in textPrimary.
                    val c = PinColors.bodyFont
                    (@Composable { Text(
                        "Close", color = ColorTokens.textPrimary, fontFamily = c) } as (Composer, Int) -> Unit).invoke(
                        u, 0
                    )
                }
                return unit
            }
        }
    }

}
