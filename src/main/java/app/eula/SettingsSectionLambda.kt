/*
 * Re-invokes SettingsSection with the captured navigation controller and flags. Flags are derived
 * only from the captured changed value, so the integer argument has no effect. Every index value
 * leads to the identical call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.eula

import app.util2.ProfileScreensKt
import kotlin.jvm.internal.Lambda

/**
 * Recomposes [ProfileScreensKt.SettingsSection] with the captured arguments.
 */
class SettingsSectionLambda(
    val navController: androidx.navigation.NavHostController,
    val firstFlag: Boolean,
    val secondFlag: Boolean,
    val changed: Int,
    val index: Int,
) : Lambda<Unit>(2), (androidx.compose.runtime.Composer, Int) -> Unit {

    override fun invoke(composer: androidx.compose.runtime.Composer, force: Int) {
        when (index) {
            0 -> {
                // changed or 1 forces bit 0 on: a captured 72 becomes 73 before
                // updateChangedFlags, while 73 stays 73.
                val flags = androidx.compose.runtime.updateChangedFlags(changed or 1)
                ProfileScreensKt.SettingsSection(navController, firstFlag, secondFlag, composer, flags)
            }
            else -> {
                val flags = androidx.compose.runtime.updateChangedFlags(changed or 1)
                ProfileScreensKt.SettingsSection(navController, firstFlag, secondFlag, composer, flags)
            }
        }
    }
}
