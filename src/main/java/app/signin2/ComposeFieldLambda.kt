/*
 * Two restart lambdas for the OTP screen. Each re-runs its composable with the captured view
 * model, the nav controller and a callback that forwards its argument to the captured action. The
 * file-level suppression lets them call the runtime's internal updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.signin2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.navigation.NavHostController
import app.cards.ui.OtpCodeField
import app.cards.ui.OtpScreenContent
import app.compose.lambdas.ScreenEffectLambda
import kotlin.jvm.internal.Lambda

class ComposeFieldLambda(
    private val state: LoginViewModel,
    private val navController: NavHostController,
    private val action: ScreenEffectLambda,
    private val changed: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * Recomposes with the flags captured at the first call, with the lowest bit set to force it,
     * rather than the flags passed in.
     */
    override fun invoke(composer: Composer, flags: Int) {
        (@androidx.compose.runtime.Composable { OtpCodeField(
            state, navController, { action(it) }) } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(changed or 1)
        )
    }
}

class ComposeLambda(
    private val state: LoginViewModel,
    private val navController: NavHostController,
    private val action: ScreenEffectLambda,
    private val changed: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        (@androidx.compose.runtime.Composable { OtpScreenContent(
            state, navController, { action(it) }) } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(changed or 1)
        )
    }
}
