/*
 * Draws a vector image whose node tree is produced by composable content. drawVectorContent runs
 * during the caller's composition: it pushes the name and viewport into vectorState, then builds
 * or reuses the object in composition over a VectorNodeApplier on the vector root, hands it the
 * content and registers a restart. The draw override later paints vectorState with the last stored
 * alpha and color filter, mirrored for right-to-left layouts when mirrored is true.
 */
package app.store.ui

import app.util2.t5
import h0.W_2
import h0.g0_2

/**
 * A Painter that draws a vector image described by a composable function.
 */
class ComposeContentPainter : A0.c_2() {
    var composition: h0.w_2? = null
    var colorFilter: x0.r_2? = null
    val size: g0_2 = h0.v_2.I(w0.e_2(w0.e_2.b), W_2.e)
    val mirrored: g0_2 = h0.v_2.I(false, W_2.e)
    val vectorState = ComposeContentPainterState().apply {
        onInvalidate = A9.h_2(this@ComposeContentPainter, 2)
    }
    val needsRedraw: g0_2 = h0.v_2.I(true, W_2.e)
    var scaleAlpha: Float = 1.0f

    /**
     * Only records the alpha; it takes effect on the next draw.
     */
    override fun c(alpha: Float): Boolean {
        scaleAlpha = alpha
        return true
    }

    override fun e(colorFilter: x0.r_2?): Boolean {
        this.colorFilter = colorFilter
        return true
    }

    override fun h(): Long = (size.value as w0.e_2).a

    override fun i(drawScope: M0.L_2) {
        // A filter set through e wins, and the vector's intrinsic filter is used only when none is
        // set.
        var filter = colorFilter
        val vector = vectorState
        if (filter == null) {
            filter = vector.intrinsicColorFilter.value as x0.r_2?
        }

        // Mirror horizontally around the center for right-to-left layouts.
        if (mirrored.value as Boolean && drawScope.layoutDirection == f1.j.Rtl) {
            val canvasScope = drawScope.a
            val center = canvasScope.L()
            val drawContext = canvasScope.b
            // The value saved here is written back after the vector is drawn, so the flip does not
            // outlast this draw.
            val previousSize = drawContext.c()
            drawContext.b().l()
            (drawContext.c as n.i_2).e(-1.0f, 1.0f, center)
            vector.draw(drawScope, scaleAlpha, filter)
            drawContext.b().k()
            drawContext.f(previousSize)
        } else {
            vector.draw(drawScope, scaleAlpha, filter)
        }

        // Reading this state lets the draw scope be invalidated when it changes.
        if (needsRedraw.value as Boolean) {
            needsRedraw.value = false
        }
    }

    fun drawVectorContent(
        name: String,
        viewportWidth: Float,
        viewportHeight: Float,
        content: o0.a_2,
        composer: h0.u_2,
        changed: Int
    ) {
        composer.c0(1264894527)
        val vector = vectorState
        val root = vector.root
        root.name = name
        root.invalidate()
        // Each viewport dimension marks the vector dirty and calls onInvalidate only when its
        // value differs, so recomposing with the same size triggers no extra invalidation.
        if (vector.viewportWidth != viewportWidth) {
            vector.viewportWidth = viewportWidth
            vector.isDirty = true
            (vector.onInvalidate as () -> Any?)()
        }
        if (vector.viewportHeight != viewportHeight) {
            vector.viewportHeight = viewportHeight
            vector.isDirty = true
            (vector.onInvalidate as () -> Any?)()
        }
        val parent = h0.v_2.L(composer)
        var existing = composition
        // A new composition is built on first use or when existing.d() returns true; otherwise the
        // same one is kept and only its content is replaced.
        if (existing == null || existing.d()) {
            existing = h0.v_2.a(VectorNodeApplier(root), parent)
        }
        composition = existing
        existing.b(t5.d(-1916507005, ScreenContentLambdaRest(0, content, this), true))
        h0.v_2.c(existing, A9.i_2(existing, 2), composer)
        // A DrawVectorContentRestart holding this painter and every argument is stored in the
        // scope, when there is one, so the scope can rerun this call with the same inputs.
        val scope = composer.w()
        if (scope != null) {
            scope.d = DrawVectorContentRestart(this, name, viewportWidth, viewportHeight, content, changed)
        }
    }
}
