/*
 * Holds a factory that builds a Modifier from a Composer and an Int, and takes an inspectorInfo
 * block.
 */
package ui.modifier

import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.m0_2

internal class ComposedModifier(
    inspectorInfo: InspectorInfo.() -> Unit,
    val factory: Modifier.(Composer, Int) -> Modifier,
) : m0_2(), SubMapView
