/*
 * Composable button labels chosen by variant: 0 shows the store-page text and any other value
 * shows "Ok". The RowScope parameter fits a button's content slot but is not read.
 */
package app.signin2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Button label content: the store-page button or the "Ok" button.
 */
internal class StoreButtonContent private constructor(
    private val variant: Int,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        when (variant) {
            0 -> {
                Text("Go to store page")
            }
            else -> {
                Text("Ok")
            }
        }
    }

    /**
     * The private constructor makes these two the only instances.
     */
    companion object {
        val StoreButton = StoreButtonContent(0)
        val OkButton = StoreButtonContent(1)
    }
}
