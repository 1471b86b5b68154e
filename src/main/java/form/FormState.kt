package form

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/** A form with one full-width action button (ComposeLambda kind 3): the same state and action as a screen's. */
typealias FormState = app.ui.compose.ScreenState
typealias FormAction = app.ui.compose.ScreenAction

object FormSingletons {
    /** The label of the form's submit button. */
    @JvmField
    val buttonContent: @Composable RowScope.() -> Unit = { Text("Submit") }
}
