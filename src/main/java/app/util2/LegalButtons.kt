package app.util2

import androidx.compose.runtime.Composer
import androidx.navigation.NavHostController
import app.eula.ViewModel

/** The route of the legal-document screen (renderLegalDocument). */
const val LEGAL_DOCUMENT_ROUTE = "legal_document"

private fun openDocument(viewModel: ViewModel, navController: NavHostController, type: EulaState) {
    viewModel.documentType.value = type
    navController.navigate(LEGAL_DOCUMENT_ROUTE)
}

/** The profile's row that opens the End User License Agreement. */
fun licenseAgreementButton(viewModel: ViewModel, navController: NavHostController, composer: Composer, changed: Int) =
    ProfileScreensKt.compose(composer) { ProfileScreensKt.Row("End User License Agreement") { openDocument(viewModel, navController, EulaState.EULA) } }

/** The profile's row that opens the Privacy Policy. */
fun privacyFooter(viewModel: ViewModel, navController: NavHostController, composer: Composer, changed: Int) =
    ProfileScreensKt.compose(composer) { ProfileScreensKt.Row("Privacy Policy") { openDocument(viewModel, navController, EulaState.PRIVACY_POLICY) } }

/** A row that starts linking a checking account (the bank-link route). */
fun linkCheckingAccountButton(viewModel: ViewModel, navController: NavHostController, composer: Composer, changed: Int) =
    ProfileScreensKt.compose(composer) { ProfileScreensKt.Row("Link checking account") { navController.navigate("auto_launch_plaid") } }
