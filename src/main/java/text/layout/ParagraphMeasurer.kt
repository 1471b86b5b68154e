/*
 * Measures a single paragraph of plain text for a given width and layout direction. getLayoutInput
 * builds intrinsics from the text, the style resolved for the direction, the font loader and the
 * density, and keeps them until the direction changes or they report stale. layoutText turns those
 * intrinsics and the constraints into a SingleParagraph with a width and a line count, and
 * measureHeight wraps layoutText with a one-entry width-to-height cache. layoutCoordinates must be
 * set before the first measurement.
 */
package text.layout

import app.cards.ui.ConstraintsMath
import app.cards.ui.FontResolver
import app.cards.ui.ParagraphFactory
import geometry.ConstraintOps
import geometry.OverflowCodes
import layout.FontLoader
import mathutil.Rounding
import metrics.ScreenDensity
import platform.PlatformIntrinsics
import typography.IntrinsicsInfo
import typography.SingleParagraph
import typography.StyleSpec
import units.Direction

class ParagraphMeasurer {
    @JvmField
    var text: String? = null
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
    var generation: Long = 0L
    @JvmField
    var layoutCoordinates: FontLoader? = null
    @JvmField
    var textLayoutInput: SingleParagraph? = null
    @JvmField
    var ellipsis: Boolean = false
    @JvmField
    var keyForCache: Long = 0L
    @JvmField
    var lastLayout: LayoutCache? = null
    /**
     * Intrinsics reused across calls; only getLayoutInput replaces them.
     */
    @JvmField
    var cachedLayout: IntrinsicsInfo? = null
    /**
     * The direction the cached intrinsics were built for, which getLayoutInput compares on each
     * call.
     */
    @JvmField
    var layoutDirection: Direction? = null
    @JvmField
    var lastConstraints: Long = 0L
    /**
     * Width of the last measureHeight call; -1 means nothing is cached, and the check in
     * measureHeight keeps -1 from ever matching.
     */
    @JvmField
    var cachedWidth: Int = -1
    @JvmField
    var cachedHeight: Int = 0

    // Rebuilds the intrinsics when none exist, the direction changed or the old ones went stale.
    fun getLayoutInput(layoutDirection: Direction): IntrinsicsInfo {
        var localIntrinsics = cachedLayout
        if (localIntrinsics == null ||
            layoutDirection != this@ParagraphMeasurer.layoutDirection ||
            localIntrinsics.isStale())
            {
                this@ParagraphMeasurer.layoutDirection = layoutDirection
                val paragraph_text: String? = this@ParagraphMeasurer.text
                val paragraph_style = FontResolver.resolve(style, layoutDirection)
                // The font loader is required here, so a null layoutCoordinates throws before any
                // intrinsics are built.
                val constraints: FontLoader = layoutCoordinates!!
                val density: ScreenDensity? = this@ParagraphMeasurer.density
                localIntrinsics = ParagraphFactory.create(paragraph_style, density, constraints, paragraph_text, emptyList<Any?>(), emptyList<Any?>())
            }
        // Written back on every call, whether the intrinsics were rebuilt or reused.
        cachedLayout = localIntrinsics
        return localIntrinsics
    }

    // Reuses the cached height while the width is unchanged.
    fun measureHeight(constraints: Int, layoutDirection: Direction): Int {
        val lastWidth: Int = cachedWidth
        val lastHeight: Int = cachedHeight
        val constraints_1: Int = constraints
        // For example, measureHeight(300) lays out once and caches 300 with its height. A second
        // call with 300 returns that height, while a call with 320 lays out again and replaces the
        // entry.
        if (constraints_1 == lastWidth && lastWidth != -1) {
            return lastHeight
        }
        else {
            // The constraints are built from 0, the width, 0 and Int.MAX_VALUE, leaving height
            // unbounded, so the result is the full text height at that width, rounded by
            // Rounding.toInt.
            val layoutResult = layoutText(ConstraintOps.create(0, constraints_1, 0, Int.MAX_VALUE), layoutDirection).height()
            val height = Rounding.toInt(layoutResult)
            cachedWidth = constraints_1
            cachedHeight = height
            return height
        }
    }

    fun layoutText(constraints: Long, layoutDirection_2: Direction): SingleParagraph {
        val paragraphIntrinsics: IntrinsicsInfo = getLayoutInput(layoutDirection_2)
        // The width is derived from the constraints, softWrap, maxLines and the intrinsic max
        // width.
        val widthInt = ConstraintsMath.finalConstraints(
            constraints,
            softWrap,
            maxLines,
            paragraphIntrinsics.maxWidth()
        )
        // Uses one line when softWrap is off and OverflowCodes.equal(maxLines, 2) holds; otherwise
        // uses minLines raised to at least 1, so minLines 0 gives 1 and minLines 3 gives 3.
        val lineCount = if (!softWrap && OverflowCodes.equal(maxLines, 2)) 1 else if (minLines < 1) 1 else minLines
        return SingleParagraph(paragraphIntrinsics as PlatformIntrinsics, lineCount, OverflowCodes.equal(maxLines, 2), widthInt)
    }
}
