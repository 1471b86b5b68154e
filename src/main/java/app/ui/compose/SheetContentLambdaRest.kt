package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda

/**
 * SheetContentLambda's kinds 1 and the last, moved out of SheetContentLambda.kt word for word so that
 * its kind 0 (the notifications screen's body) builds. They are the app's and go back into
 * SheetContentLambda when renderTabContent, renderModalSheet, SheetContentModel and
 * BottomSheetController build. This file stays out of the build.
 */
class SheetContentLambdaRest(private val first: Any, private val second: Any, private val index: Int, private val kind: Int) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(a: Any?, b: Any?, c: Any?): Any? {
        when (kind) {
            1 -> {
                val composer = b as Composer
                var intValue = (c as Number).toInt()
                if ((intValue and 81) != 16 || !composer.skipping) {
                    // Only index bits 16 to 18 survive, shifted down to bits 4 to 6.
                    val i = index shr 12 and 112
                    @Suppress("UNCHECKED_CAST")
                    renderTabContent(first as ComposableLambda, second as (Composer, Int) -> Unit, composer, i)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val composer = b as Composer
                var intValue = (c as Number).toInt()
                if ((intValue and 81) != 16 || !composer.skipping) {
                    // Keeps index bits 1 to 3, forces bit 6 on and shifts index bits 10 to 12 down
                    // to bits 4 to 6.
                    renderModalSheet(first as SheetContentModel, second as BottomSheetController, composer, (index and 14) or 64 or (index shr 6 and 112))
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
