package ui.modifier

import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

/**
 * An alignment that aligns children to a given bias in the range
 * -1 and 1 in horizontal and vertical directions.
 *
 * A bias of -1 means float the corresponding element to the start of the respective
 * dimension.
 *
 * A bias of 0.5f along the horizontal dimension means float child at 75% of the
 * free horizontal space.
 *
 * A bias of 1 means float the corresponding element to the end of the respective
 * dimension.
 */
internal class BiasAlignment(
    val horizontalBias: Float,
    val verticalBias: Float
) {

    /**
     * Returns the offset of the item's top-left corner inside space.
     */
    fun align(size: Long, space: Long, layoutDirection: LayoutDirection): IntOffset {
        // Sizes carry the width in the upper and the height in the lower 32 bits.
        val centerX = ((space shr 32).toInt() - (size shr 32).toInt()) / 2f
        // toInt() keeps only the lower 32 bits, which hold the height.
        val centerY = (space.toInt() - size.toInt()) / 2f
        // The result is in 0..2, so half the free space times it spans start to end. For example,
        // width space 100, size 40 and bias 0.5 give 30 * 1.5 = 45 in LTR and 30 * 0.5 = 15 in
        // RTL.
        val resolvedHorizontalBias = (if (layoutDirection == LayoutDirection.Ltr) {
            horizontalBias
        } else {
            -1 * horizontalBias
        } + 1)

        return IntOffset(
            (centerX * resolvedHorizontalBias).roundToInt(),
            (centerY * (1 + verticalBias)).roundToInt()
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is BiasAlignment) return false

        // Float.compareTo keeps equals consistent with hashCode for NaN and -0f.
        if (horizontalBias.compareTo(other.horizontalBias) != 0) return false
        if (verticalBias.compareTo(other.verticalBias) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = horizontalBias.hashCode()
        result = 31 * result + verticalBias.hashCode()
        return result
    }

    override fun toString(): String {
        return "BiasAlignment(horizontalBias=$horizontalBias, verticalBias=$verticalBias)"
    }
}
