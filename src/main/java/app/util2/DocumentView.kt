package app.util2

import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/** A legal document's text in a platform TextView; [update] sets the text. */
@Composable
fun DocumentView(modifier: Modifier, update: (TextView) -> Unit) {
    AndroidView(factory = { context -> TextView(context) }, modifier = modifier, update = update)
}
