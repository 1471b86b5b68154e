package app.eula

import T1.C_2
import app.util2.ComposeScreens
import app.util2.licenseAgreementButton
import app.util2.linkCheckingAccountButton
import app.util2.privacyFooter
import h0.u_2
import h0.v_2

/**
 * Kind 0 shows the legal document, 1 the license button, 2 to 4 the account-link button, and any
 * other kind the privacy footer.
 */
class EulaComposableWrapper(
    private val viewModel: ViewModel,
    private val navController: C_2,
    private val flags: Int,
    private val kind: Int,
) : (u_2, Int) -> Unit {
    override fun invoke(composer: u_2, changed: Int) {
        when (kind) {
            0 -> {
                // "or 1" always sets the lowest bit; for example, flags 6 becomes 7.
                val i = v_2.T(flags or 1)
                ComposeScreens.renderLegalDocument(viewModel, navController, composer, i)
            }

            1 -> {
                val i = v_2.T(flags or 1)
                licenseAgreementButton(viewModel, navController, composer, i)
            }

            2, 3, 4 -> {
                val i = v_2.T(flags or 1)
                linkCheckingAccountButton(viewModel, navController, composer, i)
            }

            else -> {
                val i = v_2.T(flags or 1)
                privacyFooter(viewModel, navController, composer, i)
            }
        }
    }

}
