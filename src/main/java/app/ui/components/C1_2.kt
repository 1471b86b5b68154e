package app.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda

/**
 * A composable of one content lambda that exists only under its R8 name: kind 7 of
 * app/ui/screens/ContentLambda.kt restarts e(content), and nothing else names it, so it draws its
 * content.
 */
object C1_2 {
    fun e(content: ComposableLambda, composer: Composer, changed: Int) {
        content.invoke(composer, changed and 0xe)
    }
}
