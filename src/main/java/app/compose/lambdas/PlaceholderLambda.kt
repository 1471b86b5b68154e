/*
 * A composable that emits nothing, shared through the single PLACEHOLDER instance.
 */
package app.compose.lambdas

import androidx.compose.runtime.Composable

class PlaceholderLambda {
    companion object {
        val PLACEHOLDER = PlaceholderLambda()
    }

    @Composable
    operator fun invoke() {
        // Emits no content
    }
}
