/*
 * Composable body lambda that forwards its captured screen arguments to PaymentScreenBody. Modes 0
 * to 2 ignore the incoming flags and pass updated stored ones, while other modes can skip when the
 * composer allows it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.payment

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlinx.coroutines.CoroutineScope
import androidx.navigation.NavHostController
import androidx.compose.material.ModalBottomSheetState
import app.util2.PaymentScreenBody
import kotlin.jvm.internal.Lambda

/**
 * Draws the payment screen body: modes 0–2 recompose it with the stored flags,
 * any other mode is the content lambda that may skip.
 */
class PaymentContentBody(
    private val viewModel: QRCodePaymentViewModel,
    private val navController: NavHostController,
    private val actions: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
    private val callback: () -> Unit,
    private val changed: Int,
    private val mode: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changedFlags: Int) {
        when (mode) {
            0, 1, 2 -> {
                PaymentScreenBody(viewModel, navController, actions, sheetState, callback, composer, updateChangedFlags(changed or 1))
            }
            else -> {
                // Skips only when the incoming flags masked with 0xb equal 2 and the composer
                // reports it is skipping.
                if ((changedFlags and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The flags are built from the stored value: bits 0x1c00 are kept, 0x1248 is
                    // always set, and bits six places higher are shifted down into 0xe000. For
                    // example, changed = 0x400 gives 0x1648.
                    PaymentScreenBody(
                        viewModel, navController, actions, sheetState, callback, composer,
                        (changed and 0x1c00) or 0x1248 or ((changed shr 6) and 0xe000)
                    )
                }
            }
        }
    }
}
