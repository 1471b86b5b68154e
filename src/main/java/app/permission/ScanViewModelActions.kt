package app.permission

import androidx.lifecycle.Y_2

/**
 * Ids 0 and 1 toggle the same state, as do 2 and 3, and 5 and 6. Any id above 8 reaches the else
 * branch.
 */
class ScanViewModelActions(val viewModel: PermissionViewModel, val id: Int) : kotlin.jvm.internal.m_2(0), e9.a_2 {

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
            5 -> viewModel.dismiss()
            6 -> viewModel.dismiss()
            7 -> {
                val vm = viewModel
                vm.dismiss()
                // dismiss runs first, then ScreenViewLaunch is started without waiting for it.
                p9.B_2.x(p9.B_2.d(), p9.J_2.b, null, ScreenViewLaunch(vm, null), 2)
            }
            8 -> {
                val vm = viewModel
                vm.requestInFlight.value = false
            }
            else -> {
                val vm = viewModel
                vm.requestInFlight.value = false
                // Clears requestInFlight before starting Launch(2) on the scope from Y_2.j.
                p9.B_2.x(Y_2.j(vm), p9.J_2.b, null, Launch(2, null), 2)
            }
        }
        return R8.y_2.a
    }
}
