/*
 * Draws a section by running ProfileScreensKt.compose on the given composer, which lays the
 * content out full width with 16dp padding on every side.
 */
package app.ui.sections

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.util2.ProfileScreensKt

/** The section that kind 1 of app/ui/screens/ContentLambda.kt restarts: its content in a padded column. */
object SectionLayout {
    fun Section(content: ComposableLambda, composer: Composer, changed: Int) = ProfileScreensKt.compose(composer) {
        // The content is invoked with the current composer and change flags of 0, so the caller's
        // changed value is never passed on to it.
        Column(Modifier.fillMaxWidth().padding(16.dp)) { content.invoke(currentComposer, 0) }
    }
}
