package app.payment

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.lifecycle.ViewModel
import app.scan.ScanDataState
import app.util2.scanButton
import app.util2.showQrCodeHeader

/**
 * Which 0 shows the QR header and needs a QRCodePaymentViewModel. Any other value shows the scan
 * button and needs a ScanDataState, or the cast throws.
 */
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
        0 -> showQrCodeHeader(
          state as QRCodePaymentViewModel, changed, composer, updateChangedFlags(modifier or 1))
        else -> scanButton(
          state as ScanDataState, changed, composer, updateChangedFlags(modifier or 1))
      }

    }
  }
