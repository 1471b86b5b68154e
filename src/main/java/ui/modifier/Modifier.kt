/*
 * Modifier chain contract; then skips CombinedModifier when appending EmptyModifier, so the
 * receiver is returned unchanged.
 */
package ui.modifier

import androidx.compose.ui.Modifier.Element

public interface Modifier {

    public fun <R> fold(initial: R, operation: (R, Element) -> R): R

    public fun all(predicate: (Element) -> Boolean): Boolean

    public infix fun then(other: Modifier): Modifier =
        if (other === EmptyModifier) this else CombinedModifier(this, other)
}
