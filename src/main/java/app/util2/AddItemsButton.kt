package app.util2

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.AppFonts

/** The label of the empty cart's Add Items button: a plus and "ADD ITEMS". */
@Composable
fun AddItemsButton() {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(Icons.Filled.Add, contentDescription = null)
        Spacer(Modifier.width(8.dp))
        Text("ADD ITEMS", fontFamily = AppFonts.semiBold)
    }
}

/** The round back button of ItemSheetComposables, going back as the system's back does. */
@Composable
fun backButton() {
    val owner = LocalOnBackPressedDispatcherOwner.current
    backButton(onClick = { owner?.onBackPressedDispatcher?.onBackPressed() })
}
