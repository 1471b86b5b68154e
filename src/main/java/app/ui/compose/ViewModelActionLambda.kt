/*
 * Runs one view-model action, chosen by kind. Kind 0 launches LoadNotificationsLambda on the IO
 * dispatcher in viewModelScope. Kinds 1 and 2 clear selectedAlert, kind 3 marks the fetch as
 * failed, and any other kind puts a fixed error message into selectedAlert.
 */
package app.ui.compose

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ViewModelActionLambda(private val viewModel: NotificationsViewModel, private val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                val scope = viewModel
                scope.viewModelScope.launch(Dispatchers.IO, block = LoadNotificationsLambda(scope, null))
            }
            1 -> viewModel.selectedAlert.value = null
            2 -> viewModel.selectedAlert.value = null
            3 -> viewModel.fetchStatus.value = FetchState.FETCH_FAILED
            else -> viewModel.selectedAlert.value = "Oops! Something went wrong. Please try again later."
        }
    }
}
