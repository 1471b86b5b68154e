package app.util2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.eula.ViewModel

/** The route of the legal-document screen (renderLegalDocument). */
const val LEGAL_DOCUMENT_ROUTE = "legal_document"

private fun compose(composer: Composer, content: @Composable () -> Unit) {
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit).invoke(composer, 1)
}

@Composable
private fun LegalRow(text: String, onClick: () -> Unit) {
    Box(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 14.dp),
        contentAlignment = Alignment.CenterStart
    ) { Text(text, style = MaterialTheme.typography.body1) }
}

private fun openDocument(viewModel: ViewModel, navController: NavHostController, type: EulaState) {
    viewModel.documentType.value = type
    navController.navigate(LEGAL_DOCUMENT_ROUTE)
}

/** The profile's row that opens the End User License Agreement. */
fun licenseAgreementButton(viewModel: ViewModel, navController: NavHostController, composer: Composer, changed: Int) =
    compose(composer) { LegalRow("End User License Agreement") { openDocument(viewModel, navController, EulaState.EULA) } }

/** The profile's row that opens the Privacy Policy. */
fun privacyFooter(viewModel: ViewModel, navController: NavHostController, composer: Composer, changed: Int) =
    compose(composer) { LegalRow("Privacy Policy") { openDocument(viewModel, navController, EulaState.PRIVACY_POLICY) } }

/** A row that starts linking a checking account (the bank-link route). */
fun linkCheckingAccountButton(viewModel: ViewModel, navController: NavHostController, composer: Composer, changed: Int) =
    compose(composer) { LegalRow("Link checking account") { navController.navigate("auto_launch_plaid") } }
