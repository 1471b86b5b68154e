package ui.modifier

import androidx.compose.ui.Modifier.Element as SubMapView

public interface Modifier {

    public fun <R> fold(initial: R, operation: (R, SubMapView) -> R): R

    public fun all(predicate: (SubMapView) -> Boolean): Boolean

    /**
     * This is an identity check, so appending EmptyModifier returns this without wrapping.
     */
    public infix fun then(other: Modifier): Modifier =
        if (other === EmptyModifier) this else CombinedModifier(this, other)
}
