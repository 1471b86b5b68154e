package app.ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf

/** A screen, form or step with one full-width action button (ComposeLambda kinds 0, 3 and 4); [action] holds the last action kind pressed. */
class ScreenState {
    val action = mutableStateOf<Int?>(null)
}

/** Action [kind] of a [ScreenState]: pressing it records the kind on the state. */
class ScreenAction(val state: ScreenState, val kind: Int) : () -> Unit {
    override fun invoke() {
        state.action.value = kind
    }
}

object ScreenSingletons {
    /** The label of the screen's action button. */
    @JvmField
    val buttonContent: @Composable RowScope.() -> Unit = { Text("Continue") }
}
