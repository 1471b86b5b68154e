/*
 * Renders DelayedContent with the stored composable and delay values, in that argument order,
 * whatever flags the caller passes. The incoming flags are only checked to be a Number; message
 * with bit 0 set is passed on instead.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.Composable
import app.util2.DelayedContent
import kotlin.jvm.internal.Lambda

class ComposeRetryLambda(
    val delay: Long,
    val composable: Int,
    val message: Int
) : Lambda<Unit>(2), Function2<Composer, Any?, Unit> {
    override fun invoke(composer: Composer, changedFlags: Any?) {
        (changedFlags as Number).toInt()
        val updatedFlags = updateChangedFlags(message or 1)
        (@Composable { DelayedContent(composable, delay) } as (Composer, Int) -> Unit).invoke(composer, updatedFlags)
    }
}
