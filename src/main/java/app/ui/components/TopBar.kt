package app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** A bar across the top of a screen showing [title]; tapping it calls [onClick]. */
@Composable
fun TopBar(title: String, onClick: () -> Unit) {
    Text(
        text = title,
        modifier = Modifier.fillMaxWidth().clickable { onClick() }.padding(16.dp),
        color = MaterialTheme.colors.onBackground,
        fontSize = 18.sp,
    )
}
