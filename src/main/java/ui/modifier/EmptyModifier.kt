package ui.modifier

import androidx.compose.ui.Modifier.Element as SubMapView

/**
 * The empty [Modifier].
 */
object EmptyModifier : Modifier {
    override fun <R> fold(initial: R, operation: (R, SubMapView) -> R): R = initial
    override fun all(predicate: (SubMapView) -> Boolean): Boolean = true
    /**
     * Returns other itself, so no CombinedModifier wrapper is created.
     */
    override infix fun then(other: Modifier): Modifier = other
    override fun toString() = "Modifier"
}
