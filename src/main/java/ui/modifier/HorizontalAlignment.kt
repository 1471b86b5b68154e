/*
 * Computes a horizontal offset for an item of a given size within a space, from a bias between -1
 * and 1, mirrored for right-to-left layouts.
 */
package ui.modifier

import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

/**
 * An alignment that positions an item in a unit of horizontal space.
 */
class HorizontalAlignment(val bias: Float) {
    fun align(size: Int, space: Int, layoutDirection: LayoutDirection): Int {
        val start = if (layoutDirection == LayoutDirection.Ltr) bias else -1 * bias
        // Example: space 100, size 20 and bias 0.5 in Ltr give 1.5 × 40 = 60.
        return ((1 + start) * ((space - size) / 2f)).roundToInt()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is HorizontalAlignment) return false

        return bias.compareTo(other.bias) == 0
    }

    override fun hashCode(): Int = bias.hashCode()

    override fun toString(): String {
        return "Horizontal(bias=$bias)"
    }
}
