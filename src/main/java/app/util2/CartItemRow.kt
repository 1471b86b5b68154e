package app.util2

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.checkout2.Selection

/** One line of the cart (line [id] of the selection [value]): its name and quantity, and a remove button. */
@Composable
fun CartItemRow(id: Int, value: Any?, onRemoveClick: () -> Unit) {
    val item = (value as? Selection)?.items?.getOrNull(id)
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        Text("${item?.quantity ?: 0} x ${item?.name ?: ""}", Modifier.weight(1f))
        TextButton(onClick = onRemoveClick) { Text("Remove") }
    }
}
