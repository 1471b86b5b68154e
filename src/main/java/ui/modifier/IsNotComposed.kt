/*
 * Predicate that is true for any SubMapView except a ComposedModifier.
 */
package ui.modifier

internal val IsNotComposed: (SubMapView) -> Boolean = { it !is ComposedModifier }
