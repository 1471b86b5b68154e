package app.payment

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.ui.ActionScope
import app.util2.showBottomSheetAction

/**
 * Both which branches make the same call. Size carries the changed flags, and ORing in 1 adds the
 * force bit.
 */
class SheetContent(
    val modifier: QRCodePaymentViewModel,
    val state: T1.C_2,
    val scaffoldPadding: ActionScope,
    val sheetState: ModalBottomSheetState,
    val size: Int,
    val which: Int
  ) : (Composer, Int) -> Unit {
    override fun invoke(
      composer: Composer,
      flags: Int
    ) {
      when(which) {
        1 -> showBottomSheetAction(
          modifier, state, scaffoldPadding, sheetState,
          composer, updateChangedFlags(size or 1))
        else -> showBottomSheetAction(
          modifier, state, scaffoldPadding, sheetState,
          composer, updateChangedFlags(size or 1))
      }

    }
  }
