/*
 * Supplies a scaffold's top bar as a (Composer, Int) function. The bar has a back arrow that pops
 * the navigation back stack, and a title chosen by kind.
 */
package bars

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavHostController

/**
 * app.compose.lambdas.ComposeContentLambda's scaffold top bars: kind 3 the card details' bar,
 * kind 5 the profile's, each with a back arrow.
 */
class TopBarLambda(val navController: NavHostController, val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // When the changed mask, masked with 0xb, equals 2 and the composer allows skipping, the
        // whole group is skipped and the previous bar is kept.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            @Suppress("UNCHECKED_CAST")
            (@Composable {
                // Only kind 3 gets "Card Details"; any other kind, 5 included, shows "Profile".
                TopAppBar(
                    title = { Text(if (kind == 3) "Card Details" else "Profile") },
                    navigationIcon = {
                        IconButton(onClick = { navController.popBackStack() }) {
                            // The auto-mirrored arrow flips to point right in right-to-left
                            // layouts.
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                        }
                    }
                )
            } as (Composer, Int) -> Unit).invoke(composer, 0)
        }
    }
}
