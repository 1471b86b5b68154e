package app.checkout

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.util2.ItemSheetComposables
import kotlin.jvm.internal.Lambda

class CartListItemLambda(val viewModel: CartViewModel, val sheetState: app.ui.components.J0_2, val changed: Int, val spacing: Float) : Lambda<Unit>(3),
    Function3<Any?, Composer, Int, Unit> {
    override fun invoke(scope: Any?, composer: Composer, changedFlags: Int) {
        // 0x50 + 0x1 is the 0x51 mask. The body runs unless the flags show nothing changed and the
        // composer is skipping.
        if((changedFlags and (0x50 + 0x1)) != 0x10 || !composer.skipping) {
            // Only the 0x70 group of the caller's flags is kept, then ORed with 0x48. For example,
            // 0x7F becomes 0x78.
            val flags = changed and 0x70 or 0x48
            ItemSheetComposables.itemImageOrPlaceholder(viewModel, sheetState, composer, flags)
            ItemSheetComposables.itemInfo(viewModel, composer, 8)
            ItemSheetComposables.quantityStepper(viewModel, composer, 8)
            ItemSheetComposables.itemDescription(viewModel, composer, 8)
            ItemSheetComposables.variationList(viewModel, composer, 8)
            ItemSheetComposables.modifierGroups(viewModel, composer, 8)
            U.A_2.b(composer, androidx.compose.foundation.layout.c_2.f(Modifier, spacing))
        } else composer.skipToGroupEnd()
    }
}
