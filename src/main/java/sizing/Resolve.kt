package sizing

import coil.size.Dimension
import coil.size.Scale
import coil.size.pxOrElse

/** Coil's Dimension.toPx (internal to coil): an undefined side is as small or as large as scaling needs. */
fun Dimension.resolve(scale: Scale): Int = pxOrElse {
    when (scale) {
        Scale.FILL -> Int.MIN_VALUE
        Scale.FIT -> Int.MAX_VALUE
    }
}
