/*
 * Wraps one of three navigation composables in a two-argument function object so it can be called
 * directly with a Composer. The kind set at construction picks the screen, and the stored
 * changedFlags, with bit 0 forced on, are passed to it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.signin2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.cards.ui.LoginScreens.Companion.LoginRoute
import app.cards.ui.OtpNavigation
import app.cards.ui.PinScreens.setupNavHost
import kotlin.jvm.internal.Lambda

class ComposableRerunLambda(
    private val viewModel: LoginViewModel,
    private val navController: androidx.navigation.NavHostController,
    private val changedFlags: Int,
    private val kind: Int
) : Lambda<Any>(2),
    (Composer, Int) -> Any {
    override fun invoke(composer: Composer, changed: Int): Any {
        // Kind 0 gives setupNavHost and kind 1 gives OtpNavigation; any other value, negatives
        // included, falls through to LoginRoute.
        when (this.kind) {
            0 -> {
                // The changed argument is not read; ORing the stored flags with 1 turns 6 into 7
                // and leaves 7 as 7.
                val i: Int = androidx.compose.runtime.updateChangedFlags(changedFlags or 1)
                (@Composable { setupNavHost(this.viewModel, navController) } as (Composer, Int) -> Unit).invoke(composer, i)
                return Unit
            }
            1 -> {
                (@Composable { OtpNavigation(this.viewModel, navController) } as (Composer, Int) -> Unit).invoke(composer, androidx.compose.runtime.updateChangedFlags(changedFlags or 1))
                return Unit
            }
            else -> {
                (@Composable { LoginRoute(this.viewModel, navController) } as (Composer, Int) -> Unit).invoke(composer, androidx.compose.runtime.updateChangedFlags(changedFlags or 1))
                return Unit
            }
        }
    }
}
