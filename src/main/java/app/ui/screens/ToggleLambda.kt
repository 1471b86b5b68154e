/*
 * Adapts PromotionItem to a (Composer, Int) function, passing enabled, selected, the promotion,
 * its SelectionHandler and content in the order they are stored.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.screens

import app.promotions.Promotion as SelectableItem
import app.ui.screens.SelectionHandler as SelectionCallback
import app.util2.PromotionItem

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import kotlin.jvm.functions.Function2

class ToggleLambda(
    val enabled: Boolean,
    val selected: Boolean,
    val state: SelectableItem,
    val onClick: SelectionCallback,
    val content: () -> Unit,
    val changed: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changedArg: Int) {
        // changedArg is ignored, and the flags are updateChangedFlags of the stored changed with
        // bit 0 set, so 0 becomes 1.
        val i = updateChangedFlags(changed or 1)
        (@Composable { PromotionItem(
            enabled,
            selected,
            state,
            onClick,
            content
        ) } as (Composer, Int) -> Unit).invoke(composer, i)
    }
}
