/*
 * Supplies bottom sheet content as a function of a column scope, a Composer and a changed mask,
 * with the sheet state and variant fixed at construction. Invoke ignores the scope, skips when
 * recomposition allows, and otherwise draws the linking sheet for variant 0 or the terms sheet for
 * any other variant.
 */
package app.compose.lambdas

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.util2.LinkingScreens
import app.util2.TosBottomSheet

class BottomSheetContentLambda(
    val state: ModalBottomSheetState,
    val variant: Int
) : (Any?, Any?, Any?) -> Unit {

    override fun invoke(columnScope: Any?, composer: Any?, changed: Any?) {
        when (variant) {
            0 -> {
                val composerValue = composer as Composer
                val intValue = (changed as Number).toInt()
                // For example, changed 16 masks to 16 and may skip, while changed 17 masks to 17
                // and always renders.
                if ((intValue and 0x51) == 16 && composerValue.skipping) {
                    composerValue.skipToGroupEnd()
                } else {
                    (@Composable { LinkingScreens.renderModalSheet(state) } as (Composer, Int) -> Unit).invoke(composerValue, 8)
                }
            }
            else -> {
                val composerValue = composer as Composer
                val intValue = (changed as Number).toInt()
                if ((intValue and 0x51) == 16 && composerValue.skipping) {
                    composerValue.skipToGroupEnd()
                } else {
                    (@Composable { TosBottomSheet(null, state) } as (Composer, Int) -> Unit).invoke(composerValue, 64)
                }
            }
        }
    }
}
