package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Lambda

/**
 * The receiver type depends on `$caseIndex`. A receiver of the wrong type throws
 * ClassCastException at the cast. Cases 1 and 2 are Compose foundation's text selection handle,
 * which R8 merged in: they are in ColorDrawLambdaRest.kt, out of the build.
 */
class ColorDrawLambda(
    public val `$caseIndex`: Int,
    public val color: Long,
) : Lambda<Any>(1), Function1<Any, Any> {
    override fun invoke(receiver: Any): Any {
        when (`$caseIndex`) {
            0 -> {
                // Dashed line along the top edge
                val scope = receiver as DrawScope
                val dashLength = with(scope) { 4f.dp.toPx() }
                val gapLength = with(scope) { 4f.dp.toPx() }
                var x = 0.0f
                // Each step advances by dash plus gap. With a width of 0 nothing is drawn, and the
                // last dash may run past the width.
                while (x < scope.size.width) {
                    val start = Offset(x, 0.0f)
                    val end = Offset(x + dashLength, 0.0f)
                    scope.drawLine(Color(color.toULong()), start, end, 2.0f)
                    x += dashLength + gapLength
                }
                return Unit
            }

            else -> {
                // Any `$caseIndex` above 2 lands here.
                val scope = receiver as ContentDrawScope
                scope.drawRect(Color(color.toULong()))
                return Unit
            }
        }
    }
}
