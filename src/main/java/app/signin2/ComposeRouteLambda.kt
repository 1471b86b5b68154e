/*
 * Three restart lambdas for the phone login screens: one for the number field, one for the full
 * screen content and one for the continue section. Each re-runs its composable with the captured
 * view model and nav controller. It wraps the PhoneSubmitAction in a no-argument callback and
 * recomposes with the captured flags plus the force bit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.signin2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.navigation.NavHostController
import app.cards.ui.LoginScreens
import kotlin.jvm.internal.Lambda

/**
 * Restarts the phone number field. Submitting it runs the captured action with no arguments.
 */
class ComposeRouteLambda(
    private val state: LoginViewModel,
    private val navController: NavHostController,
    private val action: PhoneSubmitAction,
    private val changed: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * The flags given to invoke are not read. The captured ones with the lowest bit set go to
     * updateChangedFlags instead.
     */
    override fun invoke(composer: Composer, flags: Int) {
        (@androidx.compose.runtime.Composable { LoginScreens.PhoneNumberField(
            state, navController, { action() }) } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(changed or 1)
        )
    }
}

/**
 * Same restart pattern, applied to the whole login screen content.
 */
class ComposeAnonLambda(
    private val state: LoginViewModel,
    private val navController: NavHostController,
    private val action: PhoneSubmitAction,
    private val changed: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        (@androidx.compose.runtime.Composable { LoginScreens.LoginScreenContent(
            state, navController, { action() }) } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(changed or 1)
        )
    }
}

/**
 * Same restart pattern, applied to the continue section.
 */
class ComposeAnonLambda5(
    private val state: LoginViewModel,
    private val navController: NavHostController,
    private val action: PhoneSubmitAction,
    private val changed: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        (@androidx.compose.runtime.Composable { LoginScreens.ContinueSection(
            state, navController, { action() }) } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(changed or 1)
        )
    }
}
