/*
 * Composes one screen or bar for the given NavHostController, chosen by variant, and passes along
 * the Composer and a recomputed changed mask. Visibility errors are suppressed for the whole file
 * so that it compiles calls to members hidden from it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.compose

import androidx.navigation.NavHostController
import androidx.compose.runtime.Composable
import app.cards.ui.PinScreens
import app.cards.ui.ProfileScreen
import app.cards.ui.SettingsButton
import app.cards.ui.transactionsTopBar
import app.ui.home.HomeContent
import app.util2.CheckoutContent
import app.util2.StoreScreenContent
import app.util2.profileTopBar
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class ScreenContentWrapper(
    val navigator: NavHostController,
    val flags: Int,
    val variant: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The incoming changed is ignored. The mask comes from flags with its lowest bit set,
        // which Compose reads as a forced run that must not skip.
        val changed2 = updateChangedFlags(1 or flags)
        when (variant) {
            // Variants 6 and 5 wrap their call in a composable lambda that is invoked directly;
            // the rest call a function that takes the composer and the mask.
            6 -> {
                (@Composable { transactionsTopBar(navigator) } as (Composer, Int) -> Unit).invoke(composer, changed2)
                return
            }

            1 -> {
                profileTopBar(navigator, composer, changed2)
                return
            }

            5 -> {
                (@Composable { SettingsButton(navigator) } as (Composer, Int) -> Unit).invoke(composer, changed2)
                return
            }

            0 -> {
                HomeContent(navigator, composer, changed2)
                return
            }

            2 -> {
                StoreScreenContent(navigator, composer, changed2)
                return
            }

            // Shares StoreScreenContent with variant 2.
            3 -> {
                StoreScreenContent(navigator, composer, changed2)
                return
            }

            4 -> {
                CheckoutContent(navigator, composer, changed2)
                return
            }

            7 -> {
                ProfileScreen(navigator, composer, changed2)

                return
            }

            else -> {
                // Any variant above 7, or any negative one, ends here.
                PinScreens.showWelcomeScreen(navigator, composer, changed2)
                return
            }
        }


    }
}
