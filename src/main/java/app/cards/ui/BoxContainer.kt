/*
 * Lays out the given content with the given modifier under the fixed measure policy c0.t_2.a.
 */
package app.cards.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout

@Composable
fun renderBox(
    contentDescription: Modifier,
    paddingValues: @Composable () -> Unit
) {
    Layout(
        content = paddingValues,
        modifier = contentDescription,
        measurePolicy = c0.t_2.a
    )
}
