/*
 * Offers layout and semantics checks over Compose semantics nodes, plus a Saver factory.
 * isWithinSpacing sums the horizontal and the vertical center-to-center gaps between consecutive
 * nodes and returns true when the vertical total is smaller. hasFlagDetail checks for collection
 * or selectable-group semantics, and createSaver turns two plain functions into a Saver.
 */
package app.util2

import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.util.ArrayList
import kotlin.math.abs

fun isWithinSpacing(elements: ArrayList<SemanticsNode>): Boolean {
    val spacingLimit = 2
    // Fewer than two nodes give no pairs, and reduce would throw on an empty list, so the method
    // returns true first.
    if (elements.size < spacingLimit) return true

    // Example: centers (0,0), (10,2) and (20,3) give gaps (10,2) and (10,1), which sum to (20,3);
    // since 3 < 20 the result is true.
    val distances = elements
        .zipWithNext { previous, current ->
            val width = abs(current.boundsInRoot.center.x - previous.boundsInRoot.center.x)
            val height = abs(current.boundsInRoot.center.y - previous.boundsInRoot.center.y)
            Offset(width, height)
        }
        .reduce(Offset::plus)

    val minDistance = distances.x
    val maxDistance = distances.y

    // summed vertical gaps smaller than summed horizontal gaps
    return maxDistance < minDistance
}

fun hasFlagDetail(
    node: SemanticsNode,
): Boolean =
    node.config.getOrNull(
        SemanticsProperties.CollectionInfo,
    ) != null ||
        node.config.getOrNull(
            SemanticsProperties.SelectableGroup,
        ) != null

fun <T, S : Any> createSaver(
    save: (SaverScope, T) -> S?,
    restore: (S) -> T?,
): Saver<T, S> = Saver(save = { save(this, it) }, restore = restore)
