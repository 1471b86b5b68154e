package app.checkout

import androidx.compose.runtime.Composable
import app.util2.modifierItem
import app.util2.singleModifierItem
import digital.purs.androidpurs.screens.store.ModifierObjects

@Composable
fun ModifierSectionContentWithName(id: Int,
                                   viewModel: CheckoutViewModel,
                                   name: String,
                                   modifierObjects: ModifierObjects) {
  // id 0 shows a single-choice item. Any other id falls through to the general modifier item.
  if(id == 0) {
      singleModifierItem(viewModel = viewModel, name = name, modifier = modifierObjects)
  }else{
      modifierItem(viewModel = viewModel, name = name, modifier = modifierObjects)
  }
}
