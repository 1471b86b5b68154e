/*
 * Shared single-argument lambdas selected by index and exposed as companion instances: graphics
 * layer and draw effects, a bottom sheet state filter and a JSON configuration step. Each call
 * casts its argument to the type its index expects, so passing another type throws
 * ClassCastException. Most branches return Unit; index 5 returns a Boolean.
 */
package app.payment

import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import kotlinx.serialization.json.JsonBuilder

class ShowcaseLambda(val index: Int) : (Any) -> Any {
    override fun invoke(scopeOrArg: Any): Any = when (index) {
        0 -> { scopeOrArg as GraphicsLayerScope // shiftUp
            // Moves the layer up by 70 pixels.
            scopeOrArg.translationY = -70f
            Unit
        }
        1 -> { scopeOrArg as GraphicsLayerScope // layerFlip
            scopeOrArg.alpha = 0.99f
            // Rotating 180 degrees around both Z and Y mirrors the layer vertically, and the 160
            // pixel shift moves it down below its original place.
            scopeOrArg.rotationZ = 180f
            scopeOrArg.rotationY = 180f
            scopeOrArg.translationY = 160f
            Unit
        }
        2 -> { scopeOrArg as ContentDrawScope // gradientFade
            scopeOrArg.drawContent()
            // DstIn keeps the drawn content only where the gradient is opaque. Content is hidden
            // above y 150, fully visible below y 600, and about half visible at y 375.
            scopeOrArg.drawRect(
                Brush.verticalGradient(
                    listOf(Color.Transparent, Color.White),
                    startY = 150f,
                    endY = 600f
                ),
                blendMode = BlendMode.DstIn
            )
            Unit
        }
        // Indices 3 and 4 do nothing and return Unit.
        3 -> {} // ignoreFlagA
        4 -> {} // ignoreFlagB
        5 -> { scopeOrArg as ModalBottomSheetValue // notHalfExpanded
            // Returns false only for HalfExpanded, and true for every other sheet value.
            scopeOrArg != ModalBottomSheetValue.HalfExpanded
        }
        else -> { scopeOrArg as JsonBuilder // ignoreUnknownKeys
            scopeOrArg.ignoreUnknownKeys = true
            Unit
        }
    }

    companion object {
        @JvmField val shiftUp = ShowcaseLambda(0)
        @JvmField val layerFlip = ShowcaseLambda(1)
        @JvmField val gradientFade = ShowcaseLambda(2)
        @JvmField val ignoreFlagA = ShowcaseLambda(3)
        @JvmField val ignoreFlagB = ShowcaseLambda(4)
        @JvmField val notHalfExpanded = ShowcaseLambda(5)
        @JvmField val jsonConfig = ShowcaseLambda(6)
    }
}
