package app.ui.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** The gap between the alerts screen's top and its first section: an empty [Spacer] of the modifier's size. */
fun Divider(composer: Composer, modifier: Modifier) {
    val content: @Composable () -> Unit = { Spacer(modifier) }
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit).invoke(composer, 1)
}
