/*
 * Composable that renders PaymentButtons with the view model, navigation controller, coroutine
 * scope and bottom sheet state it holds. It passes the size field, with bit 1 set through
 * updateChangedFlags, as the changed flags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.payment

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import app.util2.PaymentButtons

class SheetContent(
    val modifier: QRCodePaymentViewModel,
    val state: NavHostController,
    val scaffoldPadding: CoroutineScope,
    val sheetState: ModalBottomSheetState,
    val size: Int,
    val which: Int
  ) : (Composer, Int) -> Unit {
    override fun invoke(
      composer: Composer,
      flags: Int
    ) {
      // Both branches make the same call, so the value of which does not change the output, and
      // the incoming flags are not read.
      when(which) {
        1 -> (@Composable { PaymentButtons(
          modifier, state, scaffoldPadding, sheetState) } as (Composer, Int) -> Unit).invoke(
          composer, updateChangedFlags(size or 1))
        else -> (@Composable { PaymentButtons(
          modifier, state, scaffoldPadding, sheetState) } as (Composer, Int) -> Unit).invoke(
          composer, updateChangedFlags(size or 1))
      }

    }
  }
