/*
 * Turns layout results into values held in magnifierState using the stored density, and builds a
 * magnifier modifier from a source supplier. Kind 0 takes coordinates and stores a height. Kind 1
 * takes a packed size and stores both converted components. Kind 2 creates a kind-1 instance
 * sharing the same density and state, and passes it into the magnifier it builds.
 */
package app.checkout

import android.os.Build
import app.util2.Q5_2
import app.util2.e4_2
import kotlin.jvm.internal.Lambda

class MagnifierLambda : Lambda<Any?>, (Any?) -> Any? {
    val kind: Int
    val density: f1.b_2
    val magnifierState: h0.Z_2

    constructor(density: f1.b_2, magnifierState: h0.Z_2, kind: Int) : super(1) {
        this.kind = kind
        this.density = density
        this.magnifierState = magnifierState
    }

    /**
     * This shorter form always yields kind 0 and takes the state before the density.
     */
    constructor(magnifierState: h0.Z_2, density: f1.b_2) : super(1) {
        this.kind = 0
        this.magnifierState = magnifierState
        this.density = density
    }

    override fun invoke(result: Any?): Any? {
        val magnifierState = this.magnifierState
        val density = this.density
        when (kind) {
            0 -> {
                val coordinates = result as K0.s_2
                // The lower 32 bits of the packed size hold the height.
                val height = density.m0((coordinates.D() and 0xffffffffL).toInt())
                magnifierState.value = f1.d_2(height)
                return Unit
            }
            1 -> {
                val size = (result as f1.f_2).a
                // Both size components go through density.G before being combined, and the
                // combined value replaces the state's previous value.
                val px = e4_2.a(density.G(f1.f_2.b(size)), density.G(f1.f_2.a(size)))
                magnifierState.value = f1.i_2(px)
                return Unit
            }
            else -> {
                val source = result as () -> Any?
                val magnifierSize = s0.j.b
                val style = R.k0_2.d
                val sourceCenter = R.g0_2(source, 25)
                // A fresh kind-1 instance is built on every kind-2 call, bound to this same
                // density and magnifierState.
                val calculateMagnifierSize = MagnifierLambda(density, magnifierState, 1)
                val positionKey = R.j0_2.a
                val magnifierCenter = R.o_2.h
                val inspectorInfo = androidx.compose.ui.platform.p_2.X
                val sdk = Build.VERSION.SDK_INT
                // Below API 28, magnifierSize is used unchanged. API 28 selects one platform
                // factory and later levels select another.
                val magnifier: s0.m_2 = if (sdk >= 28) {
                    if (sdk < 28) {
                        throw UnsupportedOperationException("Magnifier is only supported on API level 28 and higher.")
                    }
                    val platformMagnifierFactory: R.w0_2 = if (sdk == 28) R.y0_2.a else R.A0_2.a
                    Q5_2.b(
                        magnifierSize,
                        inspectorInfo,
                        R.i0_2(sourceCenter, magnifierCenter, Float.NaN, calculateMagnifierSize, platformMagnifierFactory, style)
                    )
                } else {
                    magnifierSize
                }
                return androidx.compose.ui.platform.t0_2.a(magnifierSize, inspectorInfo, magnifier)
            }
        }
    }
}
