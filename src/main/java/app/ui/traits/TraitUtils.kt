/*
 * Helpers for a TraitSet that carries one TraitMarker. withTrait returns a copy with the marker
 * replaced by one for the given value, and getTraitValue reads that value back.
 */
package app.ui.traits

import androidx.compose.runtime.Composable
import app.common.Registry
import app.traits.TraitSet
import app.traits.markers.TraitMarker

object TraitUtils {

    @JvmField
    var registry: Registry? = null

    @Composable
    fun RenderComposable(content: @Composable () -> Unit) {
        content()
    }

    fun withTrait(set: TraitSet, value: String): TraitSet {
        val newTraits = set.traits.filterNot { it is TraitMarker }.toMutableSet()
        newTraits.add(TraitMarker(value))
        return TraitSet(set.name, newTraits)
    }

    fun getTraitValue(set: TraitSet): String {
        // This matches the exact class, so a TraitMarker subclass is not found here even though
        // withTrait removes it. A set without a marker throws IllegalArgumentException.
        val key = set.traits.find { it.javaClass == TraitMarker::class.java }
        if (key == null) {
            throw IllegalArgumentException("Expected to find trait ${TraitMarker::class} in $set but was not present.")
        }
        return (key as TraitMarker).value
    }
}
