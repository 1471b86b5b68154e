/*
 * Keeps a nullable shared ImageVectorCache, and resolves a ThemeReceiver's theme by casting
 * ThemeDefaults.value to ThemeResult.
 */
package app.util2

import app.store.ui.ImageVectorCache
import app.theme.ThemeDefaults
import app.theme.ThemeReceiver
import app.theme.ThemeResult

var sharedInstance: ImageVectorCache? = null

fun ThemeReceiver.resolveTheme(): ThemeResult {
    return ThemeDefaults.value as ThemeResult
}
