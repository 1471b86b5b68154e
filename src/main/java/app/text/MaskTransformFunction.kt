package app.text

import androidx.compose.ui.text.input.OffsetMapping
import app.hours.HashMaskTransformer

/**
 * Maps cursor offsets between the typed digits and the masked text of [mask] (e.g. "(###) ###-####"):
 * each typed character sits after the mask literals that come before its '#'.
 */
class MaskTransformFunction(private val mask: HashMaskTransformer) : OffsetMapping {
    private val slots: List<Int> = mask.text.indices.filter { mask.text[it] == '#' }

    override fun originalToTransformed(offset: Int): Int {
        if (offset <= 0) return 0
        if (offset > slots.size) return mask.text.length
        return slots[offset - 1] + 1
    }

    override fun transformedToOriginal(offset: Int): Int = slots.count { it < offset }
}
