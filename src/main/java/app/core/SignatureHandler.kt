package app.core

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.PointerInputScope
import app.compose.lambdas.StateCollector

/**
 * The signature drawn on the PIN set-up's signature page, kept as strokes of points.
 */
class SignatureHandler(private val kind: Int) {
    val strokes: SnapshotStateList<List<Offset>> = mutableStateListOf()

    /** Points needed before the signature can be finished. */
    val minPoints = 10

    /** Every drawn point, stroke after stroke. */
    val points: List<Offset> get() = strokes.flatten()

    private var strokeColor = Color.Black

    fun clear() {
        strokes.clear()
    }

    /** What ClearOrRefreshLambda's variant 0 empties: the strokes. */
    val cache: Any get() = strokes

    /** Sets the strokes again, so the canvas draws them afresh. */
    fun refreshSignature() {
        val drawn = strokes.toList()
        strokes.clear()
        strokes.addAll(drawn)
    }

    /** Each drag on the canvas draws in [color]. */
    suspend fun handlePointerInput(scope: PointerInputScope, color: Color) {
        strokeColor = color
        // Each drag step becomes a two-point stroke (StateCollector's LineDragHandler).
        StateCollector(color.value.toLong(), this).invoke(scope)
    }

    fun draw(scope: DrawScope) {
        for (stroke in strokes) {
            val path = Path()
            stroke.forEachIndexed { index, point ->
                if (index == 0) path.moveTo(point.x, point.y) else path.lineTo(point.x, point.y)
            }
            scope.drawPath(path, strokeColor, style = Stroke(width = 4f))
        }
    }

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
