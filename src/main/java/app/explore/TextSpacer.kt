package app.explore

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A gap of one text line's spacing below a header. */
@Composable
fun TextSpacer() {
    Spacer(Modifier.height(12.dp))
}
