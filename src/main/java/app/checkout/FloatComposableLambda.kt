/*
 * Captures a float and changed flags, and when invoked with a Composer draws ScreenBackdrop with
 * that float, using the captured flags with bit 0 set and passed through updateChangedFlags rather
 * than the changed argument it receives.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.checkout

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.util2.StoreScreenContent
import kotlin.jvm.internal.Lambda

class FloatComposableLambda(
    val floatValue: Float,
    val changed: Int,
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {
    override fun invoke(composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as Composer
        val changed1 = updateChangedFlags(changed or 1)
        (@androidx.compose.runtime.Composable { StoreScreenContent.ScreenBackdrop(floatValue) } as (Composer, Int) -> Unit).invoke(composer, changed1)
    }
}
