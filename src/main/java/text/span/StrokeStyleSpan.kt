/*
 * A text span that switches the paint between fill and stroke drawing based on a DrawStyle,
 * copying width, miter, join and cap for strokes.
 */
package text.span

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import drawstyle.DrawStyle
import drawstyle.Fill
import drawstyle.Stroke
import graphics.StrokeCapUtils
import graphics.StrokeJoinUtils

internal class StrokeStyleSpan(private val drawStyle: DrawStyle) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(paint: TextPaint?) {
        // A null paint leaves nothing to update, so the span does nothing.
        val textPaint = paint ?: return
        when (drawStyle) {
            Fill -> textPaint.style = Paint.Style.FILL
            is Stroke -> {
                textPaint.style = Paint.Style.STROKE

                textPaint.strokeWidth = drawStyle.width
                textPaint.strokeMiter = drawStyle.miter
                // Join values 0, 1 and 2 select miter, round and bevel; any other value falls back
                // to miter.
                textPaint.strokeJoin = when {
                    StrokeJoinUtils.matches(drawStyle.join, 0) -> Paint.Join.MITER
                    StrokeJoinUtils.matches(drawStyle.join, 1) -> Paint.Join.ROUND
                    StrokeJoinUtils.matches(drawStyle.join, 2) -> Paint.Join.BEVEL
                    else -> Paint.Join.MITER
                }
                // Cap values 0, 1 and 2 select butt, round and square; any other value falls back
                // to butt.
                textPaint.strokeCap = when {
                    StrokeCapUtils.matches(drawStyle.cap, 0) -> Paint.Cap.BUTT
                    StrokeCapUtils.matches(drawStyle.cap, 1) -> Paint.Cap.ROUND
                    StrokeCapUtils.matches(drawStyle.cap, 2) -> Paint.Cap.SQUARE
                    else -> Paint.Cap.BUTT
                }

                // The path effect is cleared for strokes, so one left on the paint by earlier
                // drawing is not applied.
                textPaint.pathEffect = null
            }
        }
    }
}
