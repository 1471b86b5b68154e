/*
 * Composable body for one cart list entry. For the view model it draws, in order, the item header,
 * price row, count selector, description, variation list and modifier groups, then a spacer of
 * spacing dp. CartListLambda builds it and places it as a lazy list item.
 */
package app.checkout

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.util2.itemHeader
import app.util2.itemPriceRow
import app.util2.itemCountSelector
import app.util2.itemDescription
import app.util2.variationList
import app.util2.modifierGroups
import app.checkout.CheckoutViewModel
import kotlin.jvm.internal.Lambda

class CartListItemLambda(val viewModel: CheckoutViewModel, val sheetState: ModalBottomSheetState, val changed: Int, val spacing: Float) : Lambda<Unit>(3),
    Function3<Any?, Composer, Int, Unit> {
    override fun invoke(scope: Any?, composer: Composer, changedFlags: Int) {
        // The body is skipped only when the flags masked with 0x51 equal 0x10 and the composer
        // reports it may skip. For example, changedFlags 0x12 masks to 0x10 and can skip, while
        // 0x11 masks to 0x11 and always draws.
        if((changedFlags and (0x50 + 0x1)) != 0x10 || !composer.skipping) {
            // Infix and/or evaluate left to right, so this is (changed and 0x70) or 0x48. A
            // changed value of 0x30 gives 0x78, and only the header receives it.
            val flags = changed and 0x70 or 0x48
            (@Composable { itemHeader(viewModel, sheetState) } as (Composer, Int) -> Unit).invoke(composer, flags)
            (@Composable { itemPriceRow(viewModel) } as (Composer, Int) -> Unit).invoke(composer, 8)
            (@Composable { itemCountSelector(viewModel) } as (Composer, Int) -> Unit).invoke(composer, 8)
            (@Composable { itemDescription(viewModel) } as (Composer, Int) -> Unit).invoke(composer, 8)
            (@Composable { variationList(viewModel) } as (Composer, Int) -> Unit).invoke(composer, 8)
            (@Composable { modifierGroups(viewModel) } as (Composer, Int) -> Unit).invoke(composer, 8)
            (@Composable { Spacer(Modifier.height(spacing.dp)) } as (Composer, Int) -> Unit).invoke(composer, 0)
        } else composer.skipToGroupEnd()
    }
}
