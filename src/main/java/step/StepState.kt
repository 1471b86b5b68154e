package step

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf

/** A step with one full-width action button (ComposeLambda kind 4); [action] holds the last action kind pressed. */
class StepState {
    val action = mutableStateOf<Int?>(null)
}

/** Action [kind] of a [StepState]: pressing it records the kind on the state. */
class StepAction(val state: StepState, val kind: Int) : () -> Unit {
    override fun invoke() {
        state.action.value = kind
    }
}

object StepSingletons {
    /** The label of the step's next button. */
    @JvmField
    val buttonContent: @Composable RowScope.() -> Unit = { Text("Next") }
}
