/*
 * Identity modifier: fold returns initial untouched, all always holds, and then returns the other
 * modifier unchanged.
 */
package ui.modifier

import androidx.compose.ui.Modifier.Element

/**
 * The empty [Modifier].
 */
object EmptyModifier : Modifier {
    override fun <R> fold(initial: R, operation: (R, Element) -> R): R = initial
    override fun all(predicate: (Element) -> Boolean): Boolean = true
    override infix fun then(other: Modifier): Modifier = other
    override fun toString() = "Modifier"
}
