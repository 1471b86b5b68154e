package transactions

import androidx.compose.ui.graphics.GraphicsLayerScope

/** The layer blocks of the transaction details sheet's total, date label and info icon (drawn as they are). */
object SheetLayerTransforms {
    val totalSection: GraphicsLayerScope.() -> Unit = { alpha = 1f }
    val dateLabel: GraphicsLayerScope.() -> Unit = { alpha = 1f }
    val infoIcon: GraphicsLayerScope.() -> Unit = { alpha = 1f }
}
