package app.ui.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.cards.ui.SettingsButton
import app.util2.ProfileScreensKt

/**
 * Variant 0 of app/ui/compose/ScreenContentWrapper.kt, which alone restarts it: the home content
 * of one navigator, the home screen's settings button in its top corner.
 */
fun HomeContent(navigator: NavHostController, composer: Composer, changed: Int) = ProfileScreensKt.compose(composer) {
    Box(Modifier.fillMaxSize()) {
        Box(Modifier.align(Alignment.TopEnd).padding(16.dp)) { SettingsButton(navigator) }
    }
}
