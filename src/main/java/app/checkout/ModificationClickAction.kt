/*
 * Click handler for a modifier option: it adds the option, keyed by name, to the view model's cart
 * store. The option is added only when a modification is present and not sold out, so a null or
 * sold-out modification makes the click do nothing.
 */
package app.checkout

import digital.purs.androidpurs.screens.store.Modification
import digital.purs.androidpurs.screens.store.ModifierObjects

class ModificationClickAction(
    private val id: Int,
    private val modification: Modification?,
    private val viewModel: CheckoutViewModel,
    private val name: String,
    private val modifier: ModifierObjects,
) : () -> Unit {

    override operator fun invoke() {
        if (id != 0) {

            if (modification != null && !modification.soldOut) viewModel.cartStore.addModification(
                name,
                modifier
            )
        } else {
            if (modification != null && !modification.soldOut) viewModel.cartStore.addModification(
                name,
                modifier
            )
        }
        return Unit
    }

}
