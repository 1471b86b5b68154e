/*
 * Draws a featured guide either as a summary or as a header, picked by kind, and passes each the
 * captured guide and modifier. The file-level suppression permits the call to the runtime's
 * internal updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.discover.featured

import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import digital.purs.androidpurs.screens.discover.featured.FeaturedGuide
import kotlin.jvm.internal.Lambda

class FeaturedGuideContentLambda(
    private val guide: FeaturedGuide,
    private val modifier: Modifier,
    private val changed: Int,
    private val kind: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Only p1 is used. The captured changed value, with bit 0 forced on, replaces whatever the
        // caller passes as p2.
        val composer = p1 as androidx.compose.runtime.Composer
        // A kind of 0 draws GuideSummary, and any other value draws GuideHeader.
        when (kind) {
            0 -> {
                (@androidx.compose.runtime.Composable { app.cards.ui.GuideSummary(guide, modifier) } as (androidx.compose.runtime.Composer, Int) -> Unit).invoke(composer, updateChangedFlags(changed or 1))
            }
            else -> {
                (@androidx.compose.runtime.Composable { app.cards.ui.GuideHeader(guide, modifier) } as (androidx.compose.runtime.Composer, Int) -> Unit).invoke(composer, updateChangedFlags(changed or 1))
            }
        }
        return Unit
    }
}
