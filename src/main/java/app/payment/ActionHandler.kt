/*
 * Click handler for the QR payment screen, chosen by which: 0 clears the error and refetches the
 * payment in the background, and any other value opens the view model's callback deep link.
 */
package app.payment

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ActionHandler(
  val viewModel: QRCodePaymentViewModel,
  val context: Context,
  val which: Int
) : () -> Unit {
  override fun invoke() {
    when(which) {
      0 -> {
        viewModel.errorMessage.value = null
        viewModel.screenState.value = ScreenState.FETCHING
        // The load runs on Dispatchers.IO inside viewModelScope, so it is tied to the view model's
        // lifetime.
        viewModel.viewModelScope.launch(Dispatchers.IO, block = LoadPaymentCoroutine(viewModel, context, null))
      }
      else -> if (viewModel.callbackDeepLinkUrl.isNotEmpty()) {
        context.startActivity(
          Intent(Intent.ACTION_VIEW, Uri.parse(viewModel.callbackDeepLinkUrl))
        )
      }
    }
  }
}
