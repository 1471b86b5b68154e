/*
 * Chooses how a modifier group is drawn from id: 0 gives a single-choice group, 1 gives a group
 * header, and any other value, negative ones included, gives a multi-choice group. Each choice
 * receives the same view model and ModifierObjects.
 */
package app.checkout

import androidx.compose.runtime.Composable
import app.util2.modifierGroupHeader
import app.util2.multiChoiceModifierGroup
import app.util2.singleChoiceModifierGroup
import digital.purs.androidpurs.screens.store.ModifierObjects

@Composable
fun ModifierSectionContent(id: Int,
                                   viewModel: CheckoutViewModel,
                                   modifierObjects: ModifierObjects) {
        when (id) {
            0 -> singleChoiceModifierGroup(viewModel = viewModel, objects = modifierObjects)
            1 -> modifierGroupHeader(viewModel = viewModel, objects = modifierObjects)
            else -> multiChoiceModifierGroup(viewModel = viewModel, objects = modifierObjects)
        }
}
