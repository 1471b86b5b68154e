package app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/** The labels of the two-button row (store.ui.ScreenContentLambda kind 20): confirm, then cancel. */
object ButtonLabels {
    val primaryLabel: @Composable RowScope.() -> Unit = { Text("OK") }
    val secondaryLabel: @Composable RowScope.() -> Unit = { Text("Cancel") }
}
