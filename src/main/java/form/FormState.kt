package form

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf

/** A form with one full-width action button (ComposeLambda kind 3); [action] holds the last action kind pressed. */
class FormState {
    val action = mutableStateOf<Int?>(null)
}

/** Action [kind] of a [FormState]: pressing it records the kind on the state. */
class FormAction(val state: FormState, val kind: Int) : () -> Unit {
    override fun invoke() {
        state.action.value = kind
    }
}

object FormSingletons {
    /** The label of the form's submit button. */
    @JvmField
    val buttonContent: @Composable RowScope.() -> Unit = { Text("Submit") }
}
