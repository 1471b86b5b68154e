package text.span

import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import geometry.SizeValues
import graphics.Brush
import kotlin.math.roundToInt

/**
 * A span that applies the given alpha and a shader created by [brush]
 */
internal class ShaderBrushSpan(
    private val brush: Brush,
    private val alpha: Float
) : CharacterStyle(), UpdateAppearance {
    /**
     * A cache used to store the last created shader, so that it
     * does not have to be recreated for spans with the same size
     */
    private var cachedShader: Pair<SizeValues, Shader>? = null

    /**
     * The size to be used when creating a new shader
     */
    internal var size: Long = SizeValues.Unspecified

    override fun updateDrawState(textPaint: TextPaint) {
        // NaN leaves the paint's alpha unchanged; other values are clamped to 0..1 and scaled, so
        // 0.5 gives 128.
        if (!alpha.isNaN()) textPaint.alpha = (alpha.coerceIn(0f, 1f) * 255).roundToInt()

        // While size is Unspecified, the paint's shader is left as it is.
        if (size != SizeValues.Unspecified) {
            textPaint.shader = cachedShader.let {
                if (it != null && SizeValues.equalsPacked(it.first.packed, size)) {
                    it.second
                } else {
                    brush.createShader(size)
                }
            }.also {
                // The cache entry is replaced on every call, even when the cached shader was
                // reused.
                cachedShader = Pair(SizeValues(size), it)
            }
        }
    }
}
