package app.cards.ui

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Selection handling extensions for TextFieldValue.
 * These utility functions help extract text relative to the current selection.
 */

/**
 * Returns the text portion of this TextFieldValue that is currently selected (highlighted).
 * Returns empty text if no text is selected (selection is collapsed).
 */
fun TextFieldValue.getSelectedText(): AnnotatedString {
    // min and max are used so a reversed selection, with its anchor after the cursor, still yields
    // a valid range.
    return annotatedString.subSequence(selection.min, selection.max)
}

/**
 * Returns up to the given number of characters that follow the selection.
 * @param offsetBy number of characters after the selection to include in the returned text.
 */
fun TextFieldValue.getTextAfter(offsetBy: Int): AnnotatedString {
    // The end is clamped to the text length. With length 10, selection max 8 and offsetBy 5, the
    // range is 8..10. offsetBy must not be negative.
    return annotatedString.subSequence(selection.max, (selection.max + offsetBy).coerceAtMost(annotatedString.text.length))
}

/**
 * Returns up to the given number of characters that precede the selection.
 * @param offsetBy number of characters before the selection to include in the returned text.
 */
fun TextFieldValue.getTextBefore(offsetBy: Int): AnnotatedString {
    // The start is clamped at 0. With selection min 2 and offsetBy 5, the range is 0..2.
    val start = (selection.min - offsetBy).coerceAtLeast(0)
    return annotatedString.subSequence(start, selection.min)
}
