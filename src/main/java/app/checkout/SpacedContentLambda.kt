@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.checkout

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.util2.ItemSheetComposables
import kotlin.jvm.internal.Lambda

class SpacedContentLambda(val changed: Int, val defaults: Int, val color: Long, val modifier: Modifier) : Lambda<Unit>(2),
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, x: Int) {
        // Restarts outOfStockLabel with the captured arguments. The low bit forces it to recompose
        // instead of skipping.
        ItemSheetComposables.outOfStockLabel(modifier, color, composer, updateChangedFlags(changed or 1), defaults)
    }
}
