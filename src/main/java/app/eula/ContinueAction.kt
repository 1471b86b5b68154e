package app.eula

import T1.C_2
import android.content.Context
import androidx.lifecycle.Y_2
import app.signin.AuthManager
import p9.B_2
import p9.J_2
import scheduling.n_2

class ContinueAction(
    private val kind: Int,
    private val viewModel: ViewModel,
    private val context: Context,
    private val navController: C_2,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // This is set before the launch, so it is already true when OpenSettingsCoroutine
                // runs.
                viewModel.isProcessing.value = true
                val scope = Y_2.j(viewModel)
                B_2.x(
                    scope,
                    J_2.b,
                    null,
                    OpenSettingsCoroutine(viewModel, context, navController),
                    2
                )
            }

            else -> {
                // The flag is cleared and the user signed out before SignOutCoroutine launches on
                // B_2.d()'s scope.
                viewModel.isProcessing.value = false
                AuthManager.signOutUser(context)
                val scope = B_2.d()
                B_2.x(
                    scope,
                    n_2.a,
                    null,
                    SignOutCoroutine(navController),
                    2
                )
            }
        }
    }

}
