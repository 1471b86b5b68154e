package app.cards.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import app.signin.AuthManager
import app.signin2.AppViewModel
import app.signin2.SupportedVersionsLoader

object ActionButton {
    /**
     * The start route's content: a spinner while the session of a user who signed in before is
     * read and the supported-version check runs, which then goes on to the start route that the
     * entry point picks.
     */
    fun DeepLinkContent(viewModel: AppViewModel, navController: NavHostController, composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = { DeepLinkScreen(viewModel, navController) }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }

    @Composable
    private fun DeepLinkScreen(viewModel: AppViewModel, navController: NavHostController) {
        val context = LocalContext.current
        LaunchedEffect(Unit) {
            AuthManager.awaitSession()
            SupportedVersionsLoader(viewModel, navController, context).load()
        }
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    }
}
