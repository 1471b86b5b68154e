/*
 * Returns a text range that starts or ends at an offset and reaches to the nearest word break. The
 * reversed flag decides which end is the offset, and invert decides the search direction.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.cards.ui

import androidx.compose.foundation.text.findFollowingBreak
import androidx.compose.foundation.text.findPrecedingBreak
import androidx.compose.ui.text.TextRange

/**
 * An endOffset of 0 returns the collapsed range at offset. At offsets 0 and endOffset, invert is
 * ignored: the search goes forward from 0 and backward from endOffset.
 */
fun findWordRange(text: String, offset: Int, endOffset: Int, reversed: Boolean, invert: Boolean): TextRange = if (endOffset == 0) TextRange(offset, offset) else when (offset) {
    0 -> if (reversed) TextRange(text.findFollowingBreak(0), 0) else TextRange(0, text.findFollowingBreak(0))
    endOffset -> if (reversed) TextRange(text.findPrecedingBreak(endOffset), endOffset) else TextRange(endOffset, text.findPrecedingBreak(endOffset))
    else -> if (reversed) {
        if (!invert) TextRange(text.findPrecedingBreak(offset), offset) else TextRange(text.findFollowingBreak(offset), offset)
    } else {
        if (!invert) TextRange(offset, text.findFollowingBreak(offset)) else TextRange(offset, text.findPrecedingBreak(offset))
    }
}
