package app.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.util2.ProfileScreensKt
import common.header

/*
 * The preview screens that only app/ui/compose/PreviewContentLambda.kt draws, each from one
 * navigator; no first-commit file declares them. Each shows the part its name says, under a top
 * bar whose back arrow pops the navigator.
 */

/** Kind 0: a whole screen. */
fun renderPreviewScreen(navigator: NavHostController, composer: Composer, changed: Int) = ProfileScreensKt.compose(composer) {
    Column(Modifier.fillMaxSize()) { header("PREVIEW", onBack = { navigator.popBackStack() }) }
}

/** Kind 1: the top bar alone. */
fun renderPreviewTopBar(navigator: NavHostController, composer: Composer, changed: Int) = ProfileScreensKt.compose(composer) {
    header("PREVIEW", onBack = { navigator.popBackStack() })
}

/** Kind 2: the empty screen; the modifier defaults (bit 0 of [default]) to none. */
fun renderPreviewEmpty(modifier: Modifier?, navigator: NavHostController, composer: Composer, changed: Int, default: Int) = ProfileScreensKt.compose(composer) {
    Column((modifier ?: Modifier).fillMaxSize()) {
        header("PREVIEW", onBack = { navigator.popBackStack() })
        Text("Nothing here yet", Modifier.padding(16.dp))
    }
}

/** Kind 3: a list screen. */
fun renderPreviewList(navigator: NavHostController, composer: Composer, changed: Int) = ProfileScreensKt.compose(composer) {
    Column(Modifier.fillMaxSize()) { header("LIST", onBack = { navigator.popBackStack() }) }
}

/** Kind 4: the logo screen. */
fun renderPreviewLogo(navigator: NavHostController, composer: Composer, changed: Int) = ProfileScreensKt.compose(composer) {
    Column(Modifier.fillMaxSize()) { header("PURS", onBack = { navigator.popBackStack() }) }
}

/** Kind 5: the links screen. */
fun renderPreviewLinks(navigator: NavHostController, composer: Composer, changed: Int) = ProfileScreensKt.compose(composer) {
    Column(Modifier.fillMaxSize()) { header("LINKS", onBack = { navigator.popBackStack() }) }
}

/** The expanded sheet of one navigator that kinds 6 (19) and above (20) preview. */
class ExpandedSheet(val navigator: NavHostController, val kind: Int)

/**
 * Kinds 6 and above: [sheet] drawn expanded on a surface raised by [elevation]; the modifier and
 * the elevation default (bits 0 and 1 of [default]) to none and 0.
 */
fun renderPreviewSheet(modifier: Modifier?, elevation: Float, sheet: ExpandedSheet, composer: Composer, changed: Int, default: Int) = ProfileScreensKt.compose(composer) {
    Surface(modifier ?: Modifier, elevation = elevation.dp) {
        Box(Modifier.fillMaxSize()) { header("SHEET", onBack = { sheet.navigator.popBackStack() }) }
    }
}
