/*
 * Calls one of four composable functions from app.util2, chosen by kind, passing the captured view
 * model and navigation controller. Kind 0 renders the legal document, kind 1 the license button,
 * kinds 2 to 4 the account-linking button, and anything else the privacy footer. Each branch
 * builds new changed flags from the captured flags with the lowest bit set. The incoming changed
 * argument is never read.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.eula

import androidx.navigation.NavHostController
import androidx.compose.runtime.Composable
import app.util2.renderLegalDocument
import app.util2.licenseAgreementButton
import app.util2.linkCheckingAccountButton
import app.util2.privacyFooter
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class EulaComposableWrapper(
    private val viewModel: ViewModel,
    private val navController: NavHostController,
    private val flags: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // Only this branch wraps its call in a composable lambda, while the other branches
                // call their target directly with the composer.
                val i = updateChangedFlags(flags or 1)
                (@Composable { renderLegalDocument(viewModel, navController) } as (Composer, Int) -> Unit).invoke(composer, i)
            }

            1 -> {
                val i = updateChangedFlags(flags or 1)
                licenseAgreementButton(viewModel, navController, composer, i)
            }

            // Kinds 2, 3 and 4 all render the same button.
            2, 3, 4 -> {
                val i = updateChangedFlags(flags or 1)
                linkCheckingAccountButton(viewModel, navController, composer, i)
            }

            else -> {
                val i = updateChangedFlags(flags or 1)
                privacyFooter(viewModel, navController, composer, i)
            }
        }
    }

}
