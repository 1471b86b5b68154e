package app.cards.ui

import androidx.compose.ui.text.TextRange

/**
 * An endOffset of 0 collapses the range at offset. reversed ranges end at offset, with start
 * possibly greater than end.
 */
fun findWordRange(text: String, offset: Int, endOffset: Int, reversed: Boolean, invert: Boolean): TextRange = if (endOffset == 0) TextRange(offset, offset) else when (offset) {
    0 -> if (reversed) TextRange(a0.Y_2.p(0, text), 0) else TextRange(0, a0.Y_2.p(0, text))
    endOffset -> if (reversed) TextRange(a0.Y_2.r(endOffset, text), endOffset) else TextRange(endOffset, a0.Y_2.r(endOffset, text))
    else -> if (reversed) {
        if (!invert) TextRange(a0.Y_2.r(offset, text), offset) else TextRange(a0.Y_2.p(offset, text), offset)
    } else {
        if (!invert) TextRange(offset, a0.Y_2.p(offset, text)) else TextRange(offset, a0.Y_2.r(offset, text))
    }
}
