package app.toolbar

import android.content.Context
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavHostController
import app.checkout.CheckoutViewModel

/**
 * A scaffold's top bar; kind 5 is the cart's (eula.ScreenContentLambda index 1): the store's name
 * and a back arrow. The navController-only constructor is app.compose.lambdas.ComposeContentLambda's
 * (kind 3 the card details' bar, kind 5 the profile's).
 */
class TopBarLambda(
    val viewModel: CheckoutViewModel?,
    val context: Context?,
    val navController: NavHostController,
    val kind: Int
) : (Composer, Int) -> Unit {
    constructor(navController: NavHostController, kind: Int) : this(null, null, navController, kind)

    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            @Suppress("UNCHECKED_CAST")
            (@Composable {
                TopAppBar(
                    title = { Text(if (viewModel != null) viewModel.cartStore.locationName.value else if (kind == 3) "Card Details" else "Profile") },
                    navigationIcon = {
                        IconButton(onClick = { navController.popBackStack() }) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                        }
                    }
                )
            } as (Composer, Int) -> Unit).invoke(composer, 0)
        }
    }
}
