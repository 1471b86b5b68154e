/*
 * Draws FadingTitle with the captured size, text and modifier, and uses the captured changed value
 * with bit 0 set in place of the caller's p2 flags. The file-level suppression allows the call to
 * the runtime's internal updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.discover.featured

import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.cards.ui.FadingTitle
import kotlin.jvm.internal.Lambda

class FeaturedTextLambda(
    private val size: Float,
    private val text: String,
    private val modifier: Modifier,
    private val changed: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as androidx.compose.runtime.Composer
        (@androidx.compose.runtime.Composable { FadingTitle(size, text, modifier) } as (androidx.compose.runtime.Composer, Int) -> Unit).invoke(composer, updateChangedFlags(changed or 1))
        return Unit
    }
}
