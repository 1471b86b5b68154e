package app.compose.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.util2.PinSetupScreens
import kotlin.jvm.internal.Lambda

class ComposeRetryLambda(
    val delay: Long,
    val composable: Int,
    val message: Int
) : Lambda<Unit>(2), Function2<Composer, Any?, Unit> {
    /**
     * Incoming change bits are ignored. Setting bit 1 before updateChangedFlags forces
     * DelayedContent to recompose.
     */
    override fun invoke(composer: Composer, changedFlags: Any?) {
        (changedFlags as Number).toInt()
        val updatedFlags = updateChangedFlags(message or 1)
        PinSetupScreens.DelayedContent(composable, delay, composer, updatedFlags)
    }
}
