package app.core

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset

/**
 * The signature drawn on the PIN set-up's signature page, kept as strokes of points.
 */
class SignatureHandler(private val kind: Int) {
    val strokes: SnapshotStateList<List<Offset>> = mutableStateListOf()

    /** The strokes as SVG path data: "M x y" starts a stroke and "L x y" continues it. */
    fun svgPath(): String = buildString {
        for (stroke in strokes) {
            stroke.forEachIndexed { index, point ->
                if (length > 0) append(' ')
                append(if (index == 0) "M" else "L").append(' ').append(point.x).append(' ').append(point.y)
            }
        }
    }
}
