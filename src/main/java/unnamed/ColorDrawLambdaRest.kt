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
 * ColorDrawLambda's library cases, moved out of ColorDrawLambda.kt word for word so that its cases 0
 * (the dashed top edge) and the last (a rectangle in the color) build: 1 is Compose foundation's text
 * selection handle drawing (drawWithCache: the cached handle image, tinted with the handle color,
 * BlendModeColorFilter on API 29 and up, else PorterDuffColorFilter), 2 is its semantics (the Cursor
 * handle and its color). This file stays out of the build.
 */
class ColorDrawLambdaRest(
    public val `$caseIndex`: Int,
    public val color: Long,
) : Lambda<Any>(1), Function1<Any, Any> {
    override fun invoke(receiver: Any): Any {
        when (`$caseIndex`) {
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

            else -> return Unit
        }
    }
}
