package app.util2

import android.content.Context
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer

/**
 * Clips the content of a composable to the specified shape.
 *
 * This modifier uses [androidx.compose.ui.graphics.graphicsLayer] with `clip = true`
 * to ensure the content is clipped to the given shape boundaries.
 *
 * @param shape The [Shape] to which the content will be clipped.
 * @return A new [Modifier] with the shape clipping applied.
 */
fun Modifier.clipToShape(shape: Shape): Modifier = graphicsLayer(
    shape = shape,
    clip = true
)

/**
 * Clips the content of a composable using graphicsLayer with a rectangular shape.
 *
 * Note: If you have a custom shape, use [Modifier.clipToShape] instead to ensure custom shapes are respected.
 *
 * @return A new [Modifier] with the content clipped to rectangular bounds.
 */
fun Modifier.clipWithoutShape(): Modifier = graphicsLayer(
    clip = true
)
fun createDependencies(context: Context): Q4.l_2 {
    val buffer = A.B0_2(context)
    // Both are built from the same buffer only on first access, and differ only by the 0 or 1
    // passed in.
    val okHttpClient = lazy(Q4.d_2(0, buffer))
    val innerOkHttpClient = lazy(Q4.d_2(1, buffer))
    val chuckerCollector = lazy(Q4.e_2.d)
    val none = emptyList<Nothing>()
    // All five lists are empty.
    val components = Q4.b_2(none, none, none, none, none)

    // Each cast throws ClassCastException here if that field holds another type.
    return Q4.l_2(
        buffer.b as Context,
        buffer.c as a5.b_2,
        okHttpClient,
        innerOkHttpClient,
        chuckerCollector,
        components,
        buffer.d as androidx.recyclerview.widget.F_2,
    )
}
