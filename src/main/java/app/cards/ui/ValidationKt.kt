package app.cards.ui

import b3.o_2

/**
 * Checks if the given string is in the format of key=value
 * and the key is not empty.
 */
fun String.isKeyValuePair(): Boolean {
    if (contains('=')) {
        val parts = split('=', limit = 2)
        if (parts.size == 2 && parts[0].trim().isNotEmpty()) {
            return true
        }
    }

    return false
}

/**
 * Checks if the line's text, with comments stripped and trimmed,
 * is fully enclosed by brackets [].
 */
fun o_2.isBracketed(): Boolean {
    val normalizedString = b
        .stripComment("#")
        .stripComment(";")
        .trim()
    return normalizedString.startsWith('[') && normalizedString.endsWith(']')
}
