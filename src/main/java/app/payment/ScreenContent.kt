/*
 * Composable dispatcher: when which is 0 it renders the payment header for a
 * QRCodePaymentViewModel with the float field, and otherwise it renders the scan button for a
 * ScanDataState with the same float as a Dp. The state field is cast to the type each branch
 * needs. The modifier field, with bit 1 set, supplies the changed flags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.payment

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.lifecycle.ViewModel
import app.scan.ScanDataState
import app.util2.scanButton
import app.util2.PaymentHeader as showQrCodeHeader

class ScreenContent(
    val state: ViewModel,
    val changed: Float,
    val modifier: Int,
    val which: Int
  ) : (Composer, Int) -> Unit {
    override fun invoke(
      composer: Composer,
      flags: Int
    ) {
      when(which) {
        0 -> (@androidx.compose.runtime.Composable { showQrCodeHeader(
          state as QRCodePaymentViewModel, changed) } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(modifier or 1))
        else -> (@androidx.compose.runtime.Composable { scanButton(
          state as ScanDataState, androidx.compose.ui.unit.Dp(changed)) } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(modifier or 1))
      }

    }
  }
