package step

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/** A step with one full-width action button (ComposeLambda kind 4): the same state and action as a screen's. */
typealias StepState = app.ui.compose.ScreenState
typealias StepAction = app.ui.compose.ScreenAction

object StepSingletons {
    /** The label of the step's next button. */
    @JvmField
    val buttonContent: @Composable RowScope.() -> Unit = { Text("Next") }
}
