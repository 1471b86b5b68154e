package app.pastorders.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import app.cards.ui.RecentlyOrderedComponents

/**
 * Captures every DetailRow argument so the row can be composed later from one object. The colors
 * are raw Long values passed straight through.
 */
class PastOrderItemContentLambda(
    private val title: String,
    private val subtitle: String,
    private val elevation: Float,
    private val modifier: Modifier,
    private val fontSize: Float,
    private val backgroundColor: Long,
    private val textColor: Long,
    private val iconColor: Long,
    private val borderColor: Long,
    private val fontFamily: FontFamily
) {
    @Composable fun Content() {
        RecentlyOrderedComponents.DetailRow(
            title,
            subtitle,
            elevation,
            modifier,
            fontSize,
            backgroundColor,
            textColor,
            iconColor,
            borderColor,
            fontFamily
        )
    }
}
