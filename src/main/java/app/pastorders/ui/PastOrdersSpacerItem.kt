/*
 * Fixed 12dp vertical gap for a lazy-list item, with one shared instance so callers can reuse it
 * rather than allocate their own.
 */
package app.pastorders.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class PastOrdersSpacerItem {
    @Composable
    operator fun invoke(
        lazyItemScope: LazyItemScope
    ) {
        Spacer(
            modifier = Modifier.height(12.dp)
        )
    }

    companion object {
        val instance = PastOrdersSpacerItem()
    }
}
