/*
 * Shows the store's address screen: a full-size column on the theme's primary color with the
 * uppercased store name and a close button that pops the back stack, then the address header.
 * SubMapContent runs it with a Composer supplied by the caller.
 */
package app.cards.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import app.checkout.CheckoutViewModel
import app.util2.StoreMenuScreen

object SubMapView {
    /**
     * PlainScreenRoute's other content: the store's address with its OPEN IN MAPS button, under
     * the store's name whose close button goes back.
     */
    fun SubMapContent(viewModel: CheckoutViewModel, navController: NavHostController, composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = { MapSection(viewModel, navController) }
        // The composable lambda is invoked through its compiled (Composer, Int) shape, so this
        // plain function can pass its composer and changed flags straight in.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }

    @Composable
    private fun MapSection(viewModel: CheckoutViewModel, navController: NavHostController) {
        Column(modifier = Modifier.fillMaxSize().background(MaterialTheme.colors.primary)) {
            StoreMenuScreen.CollapsibleSection(
                title = viewModel.storeMenu.value?.name?.uppercase() ?: "",
                onClick = { navController.popBackStack() }
            )
            StoreMenuScreen.AddressHeader(viewModel)
        }
    }
}
