/*
 * Shows typed input inside a mask by inserting the mask's literal characters around it, with each
 * '#' slot taking the next input character in order. Mapping between input and displayed positions
 * is handed to a MaskTransformFunction built from this transformer.
 */
package app.hours

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import app.text.MaskTransformFunction

class HashMaskTransformer(val text: String) : VisualTransformation {
    override fun filter(input: AnnotatedString): TransformedText {
        var out = ""
        var codeOffset = 0

        for (i in 0 until input.text.length) {
            val code = input.text[i]
            // E.g. mask "(###)" with input "12" gives "(12"; literals after the last typed
            // character are not shown.
            while (codeIndices.contains(codeOffset)) {
                out += text[codeOffset]
                codeOffset++
            }

            out += code
            codeOffset++
        }

        return TransformedText(
            AnnotatedString(out), MaskTransformFunction(this)
        )
    }

    // Positions of the mask's literal characters (everything that is not '#')
    private val codeIndices: List<Int> =
        text.indices.filter { text[it] != '#' }
}
