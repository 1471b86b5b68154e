/*
 * Builds the screen that shows a legal document. renderLegalDocument picks a title from the view
 * model's document type and calls vm.accept once when it is first composed. It then lays out a
 * Scaffold: the top bar is a collapsible section that pops the navigation back stack, and the body
 * sets the document text into a TextView-based view. renderPaddedColumn is separate; it shows a
 * centered progress indicator inside the given padding.
 */
package app.util2

import android.widget.TextView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.eula.ViewModel
import app.store.ui.ImageVectorCache
import app.util2.StoreMenuScreen.CollapsibleSection

/**
 * Top-level mutable holder that starts as null; no code in this file reads or assigns it.
 */
var sharedState: ImageVectorCache? = null

@Composable
fun renderSummary(
    vm: ViewModel,
    padding: PaddingValues,
) {
    // both documents read the same content state
    val content = when (vm.documentType.value) {
        EulaState.EULA -> vm.documentText.value
        EulaState.PRIVACY_POLICY -> vm.documentText.value
    }
    val modifier = Modifier.padding(padding).padding(horizontal = 24.dp)
    // Keyed on content, so the update lambda is rebuilt only when the text changes, and
    // DocumentView then reapplies the new text to its TextView.
    val update = remember(content) { { view: TextView -> view.text = content } }
    DocumentView(modifier = modifier, update = update)
}

@Composable
fun renderLinkButton(
    navHostController: NavHostController,
    state: String,
) {
    // The section shows the title string, and its action pops the back stack to return to the
    // previous destination.
    CollapsibleSection(state) {
        navHostController.popBackStack()
    }
}

@Composable
fun renderLegalDocument(
    vm: ViewModel,
    navHostController: NavHostController,
) {
    val state = vm.documentType.value
    // This when is exhaustive over the two EulaState values, so a new value needs a branch here
    // and in renderSummary.
    val title = when (state) {
        EulaState.PRIVACY_POLICY -> "Privacy Policy"
        EulaState.EULA -> "End User License Agreement"
    }

    // Keyed on Unit, so accept runs once each time this screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        vm.accept()
    }

    Scaffold(
        topBar = { renderLinkButton(navHostController, title) },
        content = { padding -> renderSummary(vm, padding) },
    )
}

@Composable
fun renderPaddedColumn(padding: PaddingValues) {
    Box(
        modifier =
            Modifier
                .padding(padding)
                .fillMaxSize(),
        contentAlignment = Alignment.Center,
        content = {
            CircularProgressIndicator()
        },
    )
}
