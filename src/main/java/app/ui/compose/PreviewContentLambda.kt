/*
 * Maps a kind code to one preview composable, each called with the stored navigator and fixed flag
 * values. Every branch runs the same check: it skips only when the changed bits masked with 11
 * equal 2 and the composer is skipping, and otherwise calls its render function. Only kind 2
 * passes a null first argument and a trailing 1.
 */
package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.navigation.NavHostController

class PreviewContentLambda(private val navigator: NavHostController, private val kind: Int) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                if ((changed and 11) != 2 || !composer.skipping) {
                    renderPreviewScreen(navigator, composer, 8)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                if ((changed and 11) != 2 || !composer.skipping) {
                    renderPreviewTopBar(navigator, composer, 8)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                if ((changed and 11) != 2 || !composer.skipping) {
                    renderPreviewEmpty(null, navigator, composer, 64, 1)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                if ((changed and 11) != 2 || !composer.skipping) {
                    renderPreviewList(navigator, composer, 8)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            4 -> {
                if ((changed and 11) != 2 || !composer.skipping) {
                    renderPreviewLogo(navigator, composer, 8)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            5 -> {
                if ((changed and 11) != 2 || !composer.skipping) {
                    renderPreviewLinks(navigator, composer, 8)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            6 -> {
                if ((changed and 11) != 2 || !composer.skipping) {
                    // Kind 6 and the else branch both call renderPreviewSheet with the same
                    // arguments except the number given to ExpandedSheet, 19 here and 20 below.
                    renderPreviewSheet(null, 0.0f, ExpandedSheet(navigator, 19), composer, 0, 3)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if ((changed and 11) != 2 || !composer.skipping) {
                    renderPreviewSheet(null, 0.0f, ExpandedSheet(navigator, 20), composer, 0, 3)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
