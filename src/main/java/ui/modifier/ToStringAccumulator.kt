package ui.modifier

import androidx.compose.ui.Modifier.Element as SubMapView

/**
 * Only the first element is written without a leading ", " separator.
 */
internal val ToStringAccumulator: (acc: String, SubMapView) -> String =
    { acc: String, element: SubMapView ->
        if (acc.isEmpty()) element.toString() else "$acc, $element"
    }
