/*
 * Re-runs m5_2.b under the given composer with three captured colors, content and modifier. Each
 * stored Long becomes a Color through its unsigned bits.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.screens

import app.util2.m5_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.Color
import kotlin.jvm.internal.Lambda

class ContentLayoutLambda(
    val colorOne: Long,
    val colorTwo: Long,
    val colorThree: Long,
    val content: () -> Unit,
    val modifier: androidx.compose.ui.Modifier,
    val changed: Int
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, p2: Int) {
        // The p2 argument is ignored; the flags passed on are the captured changed value with bit
        // 0 forced on.
        val i = updateChangedFlags(changed or 1)
        (@Composable { m5_2.b(Color(colorOne.toULong()), Color(colorTwo.toULong()), Color(colorThree.toULong()), content, modifier) } as (Composer, Int) -> Unit).invoke(composer, i)
    }

}
