/*
 * Draws one option row of a modifier group: id 0 gives a radio row and any other id gives a
 * checkbox row. In both cases name is passed on as the pursModifierID argument.
 */
package app.checkout

import androidx.compose.runtime.Composable
import app.util2.modifierCheckboxRow
import app.util2.modifierRadioRow
import digital.purs.androidpurs.screens.store.ModifierObjects

@Composable
fun ModifierSectionContentWithName(id: Int,
                                   viewModel: CheckoutViewModel,
                                   name: String,
                                   modifierObjects: ModifierObjects) {
  if(id == 0) {
      modifierRadioRow(viewModel = viewModel, pursModifierID = name, objects = modifierObjects)
  }else{
      modifierCheckboxRow(viewModel = viewModel, pursModifierID = name, objects = modifierObjects)
  }
}
