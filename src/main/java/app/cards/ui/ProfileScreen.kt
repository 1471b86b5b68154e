package app.cards.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import app.util2.ProfileScreensKt
import app.util2.profileTopBar

/**
 * Variant 7 of app/ui/compose/ScreenContentWrapper.kt, which alone restarts it: the profile screen
 * of one navigator, under the profile top bar (variant 1).
 */
fun ProfileScreen(navigator: NavHostController, composer: Composer, changed: Int) = ProfileScreensKt.compose(composer) {
    Column(Modifier.fillMaxSize()) {
        profileTopBar(navigator, currentComposer, 0)
    }
}
