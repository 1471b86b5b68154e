package app.util2

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import app.compose.lambdas.LazyColumnContent

/** The pay sheet's terms sheet: the policy header with its Done button, then the policy text from eula.json. */
@Composable
fun TermsOfServiceSheet(sheetState: ModalBottomSheetState) {
    val scope = rememberCoroutineScope()
    LazyColumn(
        modifier = Modifier
            .testTag("TERMS_OF_SERVICE_SHEET")
            .semantics { LazyColumnContent(sheetState, scope).invoke(this) },
    ) {
        LazyColumnContent(scope, sheetState, 0).invoke(this)
    }
}
