/*
 * Zero-argument actions on a PermissionViewModel, selected by id. Ids 0 and 1 flip showRationale,
 * 2 and 3 flip showSettings, and 4 shows the permanent dialog and hides settings. Ids 5 and 6
 * dismiss dialogs, 7 dismisses dialogs then launches ScreenViewLaunch, 8 clears requestInFlight,
 * and any other id clears it and launches Launch(2). Every branch returns Unit.
 */
package app.permission

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Lambda

class ScanViewModelActions(val viewModel: PermissionViewModel, val id: Int) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        when (id) {
            0 -> {
                val state = viewModel.showRationale
                state.value = !(state.value as Boolean)
            }
            1 -> {
                val state = viewModel.showRationale
                state.value = !(state.value as Boolean)
            }
            2 -> {
                val state = viewModel.showSettings
                state.value = !(state.value as Boolean)
            }
            3 -> {
                val state = viewModel.showSettings
                state.value = !(state.value as Boolean)
            }
            4 -> {
                val vm = viewModel
                vm.showPermanentDialog.value = true
                vm.showSettings.value = false
            }
            5 -> viewModel.dismissDialogs()
            6 -> viewModel.dismissDialogs()
            7 -> {
                val vm = viewModel
                vm.dismissDialogs()
                // A new MainScope is made here and never cancelled, so this work is not tied to
                // the view model's lifetime. The viewModelScope launch in the last branch, by
                // contrast, stops when the view model is cleared.
                MainScope().launch(Dispatchers.IO, block = ScreenViewLaunch(vm, null))
            }
            8 -> {
                val vm = viewModel
                vm.requestInFlight.value = false
            }
            else -> {
                val vm = viewModel
                vm.requestInFlight.value = false
                // Clears requestInFlight before starting Launch(2) on the view model's scope.
                vm.viewModelScope.launch(Dispatchers.IO, block = Launch(2, null))
            }
        }
        return Unit
    }
}
