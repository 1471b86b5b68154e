/*
 * Measures styled text that may contain placeholders and packages each layout into a result.
 * getIntrinsics builds a RequestBuilder from the text, the style resolved for the direction, the
 * placeholders, the font loader and the density, and keeps it until the direction changes or
 * hasAnyEllipsis reports true. layoutText turns that builder and the constraints into a
 * ParagraphGroup, and measureHeight caches one width-to-height pair. createResult wraps a
 * ParagraphGroup together with its inputs and its constrained size, and both it and getIntrinsics
 * need layoutCoordinates set.
 */
package text.layout

import app.cards.ui.ConstraintsMath
import app.cards.ui.FontResolver
import app.request.RequestBuilder
import geometry.ConstraintOps
import geometry.OverflowCodes
import geometry.SizePacker
import layout.FontLoader
import mathutil.Rounding
import metrics.ScreenDensity
import typography.LayoutInput
import typography.LayoutResult
import typography.ParagraphGroup
import typography.RichText
import typography.StyleSpec
import units.Direction

class TextMeasurer {
    @JvmField
    var text: RichText? = null
    @JvmField
    var style: StyleSpec? = null
    @JvmField
    var density: ScreenDensity? = null
    @JvmField
    var maxLines: Int = 0
    @JvmField
    var softWrap: Boolean = false
    @JvmField
    var minLines: Int = 0
    @JvmField
    var overflow: Int = 0
    @JvmField
    var placeholders: List<*>? = null
    @JvmField
    var lastLayout: LayoutCache? = null
    @JvmField
    var lastIntrinsicsKey: Long = 0L
    @JvmField
    var layoutCoordinates: FontLoader? = null
    @JvmField
    var intrinsics: RequestBuilder? = null
    /**
     * The direction the current intrinsics were built for, which getIntrinsics compares on each
     * call.
     */
    @JvmField
    var layoutDirection: Direction? = null
    @JvmField
    var result: LayoutResult? = null
    /**
     * Width of the last measured height; the initial -1 never counts as a match.
     */
    @JvmField
    var cachedWidth: Int = -1
    @JvmField
    var cachedHeight: Int = 0

    // Rebuilds the intrinsics when none exist, the direction changed or the old ones went stale.
    fun getIntrinsics(layoutDirection: Direction): RequestBuilder {
        var localIntrinsics = this@TextMeasurer.intrinsics
        if (localIntrinsics == null ||
            layoutDirection != this@TextMeasurer.layoutDirection ||
            localIntrinsics.hasAnyEllipsis()
        ) {
            this@TextMeasurer.layoutDirection = layoutDirection
            val text = this@TextMeasurer.text
            val textStyle = FontResolver.resolve(style, layoutDirection)
            // Throws if no font loader has been set.
            val fontLoader = layoutCoordinates!!
            val density = this@TextMeasurer.density
            // Null placeholders count as an empty list, the same default that createResult
            // records.
            val placeholders = this@TextMeasurer.placeholders ?: emptyList<Any?>()
            localIntrinsics = RequestBuilder(text, textStyle, placeholders, fontLoader, density)
        }
        // Stored on every call, whether the builder was rebuilt or reused.
        this@TextMeasurer.intrinsics = localIntrinsics
        return localIntrinsics
    }

    // Reuses the cached height while the width is unchanged.
    fun measureHeight(constraints: Int, layoutDirection: Direction): Int {
        val lastWidth = cachedWidth
        val lastHeight = cachedHeight
        // A repeat call with the same width returns the cached height; any other width, such as
        // 320 after 300, lays out again with unbounded height and overwrites both fields.
        if (constraints == lastWidth && lastWidth != -1) {
            return lastHeight
        } else {
            val layoutResult = layoutText(
                ConstraintOps.create(0, constraints, 0, Int.MAX_VALUE),
                layoutDirection
            ).height
            val height = Rounding.toInt(layoutResult)
            cachedWidth = constraints
            cachedHeight = height
            return height
        }
    }

    /**
     * Records every setting that shaped the layout, together with the given direction and
     * constraints, so the result carries its own inputs alongside the ParagraphGroup.
     */
    fun createResult(layoutDirection: Direction, constraints: Long, textLayoutResult: ParagraphGroup): LayoutResult {
        val textLayoutInput = LayoutInput(
            text,
            style,
            placeholders ?: emptyList<Any?>(),
            minLines,
            softWrap,
            maxLines,
            layoutCoordinates!!,
            layoutDirection,
            density,
            constraints
        )
        // The size is the group's width and height, each rounded by Rounding.toInt, packed into
        // one value and then constrained to the given constraints.
        return LayoutResult(
            textLayoutInput,
            textLayoutResult,
            ConstraintOps.constrain(
                constraints,
                SizePacker.pack(Rounding.toInt(textLayoutResult.width), Rounding.toInt(textLayoutResult.height))
            )
        )
    }

    fun layoutText(constraints: Long, layoutDirection: Direction): ParagraphGroup {
        val paragraphIntrinsics = getIntrinsics(layoutDirection)
        // The width is derived from the constraints, softWrap, maxLines and the builder's
        // getSecondFraction value.
        val widthInt = ConstraintsMath.finalConstraints(
            constraints,
            softWrap,
            maxLines,
            paragraphIntrinsics.getSecondFraction()
        )
        // Uses one line when softWrap is off and OverflowCodes.equal(maxLines, 2) holds; otherwise
        // uses minLines raised to at least 1, so minLines 0 gives 1.
        val lineCount = if (softWrap || !OverflowCodes.equal(maxLines, 2)) {
            if (minLines < 1) 1 else minLines
        } else 1
        return ParagraphGroup(
            paragraphIntrinsics,
            widthInt,
            lineCount,
            OverflowCodes.equal(maxLines, 2)
        )
    }
}
