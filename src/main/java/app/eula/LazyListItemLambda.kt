/*
 * Emits nine profile sections from ProfileScreensKt inside one lazy list item. Each section gets
 * the captured navigation controller, view model, cart, sheet state or flags it needs, and the
 * calls run in this fixed sequence on every composition that is not skipped.
 */
package app.eula

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composer
import androidx.navigation.NavHostController
import app.cart.CartManager
import app.util2.ProfileScreensKt
import kotlin.jvm.internal.Lambda

/**
 * Content of the single lazy list item that lays out all profile sections.
 */
class LazyListItemLambda(
    val navController: NavHostController,
    val firstFlag: Boolean,
    val secondFlag: Boolean,
    val viewModel: EULAViewModel,
    val cart: CartManager,
    val sheetState: ModalBottomSheetState,
    val changed: Int,
) : Lambda<Unit>(3), (LazyItemScope, Composer, Int) -> Unit {

    override fun invoke(scope: LazyItemScope, composer: Composer, changedFlags: Int) {
        // 0x51 keeps bits 0, 4 and 6. If only bit 4 is set and composer.skipping holds, composer.skipToGroupEnd()
        // runs and no section is emitted.
        if ((changedFlags and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            ProfileScreensKt.SettingsSection(navController, firstFlag, secondFlag, composer, 8)
            // FlagSection takes its arguments in a different order from its neighbours: the
            // integer 0 first and the flag last, after the composer.
            ProfileScreensKt.FlagSection(0, composer, secondFlag)
            ProfileScreensKt.NavigationSection(viewModel, navController, composer, 72)
            ProfileScreensKt.ToggleSection(viewModel, secondFlag, composer, 8)
            ProfileScreensKt.SettingsContent(viewModel, firstFlag, secondFlag, composer, 8)
            ProfileScreensKt.SheetSection(cart, navController, firstFlag, secondFlag, composer, 72)
            // The flags keep 0x48 and add bits 4 to 6, taken from bits 10 to 12 of the captured
            // changed value. For example, changed = 0x1C00 shifts to 0x70 and gives flags 0x78,
            // while changed = 0 leaves 0x48, which is the 72 the other calls pass.
            val flags = 0x48 or ((changed shr 6) and 0x70)
            ProfileScreensKt.SheetStateSection(viewModel, sheetState, firstFlag, secondFlag, composer, flags)
            ProfileScreensKt.NavigationFooter(viewModel, navController, composer, 72)
            ProfileScreensKt.Footer(viewModel, composer, 8)
        }
    }
}
