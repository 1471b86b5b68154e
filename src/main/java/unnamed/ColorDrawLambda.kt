package unnamed

import M0.L_2
import S.Z0_2
import android.graphics.ColorFilter
import android.graphics.PorterDuffColorFilter
import android.os.Build
import app.cards.ui.B4_2
import e6.B_2
import x0.F_2
import x0.r_2
import kotlin.jvm.internal.Lambda

/**
 * The receiver type depends on `$caseIndex`. A receiver of the wrong type throws
 * ClassCastException at the cast.
 */
class ColorDrawLambda(
    public val `$caseIndex`: Int,
    public val color: Long,
) : Lambda<Any>(1), Function1<Any, Any> {
    override fun invoke(receiver: Any): Any {
        when (`$caseIndex`) {
            0 -> {
                // Dashed line along the top edge
                val scope = receiver as z0.d_2
                val dashLength = scope.u(4f)
                val gapLength = scope.u(4f)
                var x = 0.0f
                // Each step advances by dash plus gap. With a width of 0 nothing is drawn, and the
                // last dash may run past the width.
                while (x < w0.e_2.d(scope.g())) {
                    val start = B_2.a(x, 0.0f)
                    val end = B_2.a(x + dashLength, 0.0f)
                    z0.d_2.y(scope, color, start, end, 2.0f, 0, 496)
                    x += dashLength + gapLength
                }
                return Unit
            }

            1 -> {
                val scope = receiver as u0.d_2
                val halfWidth = w0.e_2.d(scope.a.g()) / 2.0f
                val cachedImage = B4_2.d(scope, halfWidth)
                // API 29 and up uses x0.j.a.a. Older builds build a PorterDuffColorFilter from the
                // same color and mode 5.
                val filter: ColorFilter = if (Build.VERSION.SDK_INT >= 29) x0.j.a.a(color, 5) else PorterDuffColorFilter(F_2.x(color), F_2.z(5))
                val colorFilter = r_2(filter)
                val drawBlock = Z0_2(halfWidth, cachedImage, colorFilter, 2)
                val drawResult = A.z_2(28, false)
                drawResult.b = drawBlock
                // The same object is stored on the scope and returned.
                scope.b = drawResult
                return drawResult
            }

            2 -> {
                val semantics = receiver as R0.j
                semantics.j(
                    c0.l_2.c,
                    c0.k_2(a0.B_2.Cursor, color),
                )
                return Unit
            }

            else -> {
                // Any `$caseIndex` above 2 lands here.
                val scope = receiver as L_2
                z0.d_2.k(scope, color, 0L, 0L, 0.0f, null, 126)
                return Unit
            }
        }
    }
}
