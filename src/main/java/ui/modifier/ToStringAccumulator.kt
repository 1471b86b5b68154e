/*
 * Fold step joining element strings with commas, without a leading separator.
 */
package ui.modifier

import androidx.compose.ui.Modifier.Element

internal val ToStringAccumulator: (acc: String, Element) -> String =
    { acc: String, element: Element ->
        if (acc.isEmpty()) element.toString() else "$acc, $element"
    }
