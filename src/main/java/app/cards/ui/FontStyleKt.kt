/*
 * Picks an Android Typeface style constant from this value and a font weight.
 */
package app.cards.ui

import Y0.v_2
import Y0.z_2
import android.graphics.Typeface

fun Int.fontSynthesis(
    fontWeight: z_2,
): Int {
    val isB = fontWeight.a(z_2.d) >= 0
    val isI = v_2.a(this, 1)
    // Bold needs fontWeight.a(z_2.d) to be zero or more, italic needs v_2.a(this, 1); both
    // together give BOLD_ITALIC.
    return when {
        isI && isB -> Typeface.BOLD_ITALIC
        isB -> Typeface.BOLD
        isI -> Typeface.ITALIC
        else -> Typeface.NORMAL
    }
}
