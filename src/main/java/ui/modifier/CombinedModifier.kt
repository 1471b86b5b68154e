/*
 * Chains two modifiers so fold visits outer's elements before inner's, all requires both to pass,
 * and toString lists the elements comma-separated in brackets.
 */
package ui.modifier

import androidx.compose.ui.Modifier.Element

internal class CombinedModifier(
    val outer: Modifier,
    val inner: Modifier
) : Modifier {
    /**
     * Outer's fold result seeds inner's fold, giving outer-then-inner order.
     */
    override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
        inner.fold(outer.fold(initial, operation), operation)

    override fun all(predicate: (Element) -> Boolean): Boolean =
        outer.all(predicate) && inner.all(predicate)

    override fun equals(other: Any?): Boolean =
        other is CombinedModifier && outer == other.outer && inner == other.inner

    override fun hashCode(): Int = outer.hashCode() + 31 * inner.hashCode()

    override fun toString(): String = "[" + fold("", ToStringAccumulator) + "]"
}
