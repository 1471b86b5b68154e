package prompt

import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf

/** A yes/no prompt (ComposeLambda's last kind); [answer] holds the last action kind pressed. */
class PromptState {
    val answer = mutableStateOf<Int?>(null)
}

/** Action [kind] of a [PromptState] (6 confirm, 7 dismiss): pressing it records the kind on the state. */
class PromptAction(val state: PromptState, val kind: Int) : () -> Unit {
    override fun invoke() {
        state.answer.value = kind
    }
}

/** The prompt's two buttons. */
@Composable
fun PromptButtons(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    Row {
        TextButton(onClick = onDismiss) { Text("Cancel") }
        TextButton(onClick = onConfirm) { Text("OK") }
    }
}
