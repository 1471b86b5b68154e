package app.eula

import app.util2.ProfileScreensKt
import kotlin.jvm.internal.Lambda

/**
 * Recomposes [ProfileScreensKt.SettingsSection] with the captured arguments.
 */
class SettingsSectionLambda(
    val navController: T1.C_2,
    val firstFlag: Boolean,
    val secondFlag: Boolean,
    val changed: Int,
    val index: Int,
) : Lambda<Unit>(2), (h0.u_2, Int) -> Unit {

    /**
     * Both index branches make the same call. force is never read, and changed is always passed
     * with its lowest bit set.
     */
    override fun invoke(composer: h0.u_2, force: Int) {
        when (index) {
            0 -> {
                val flags = h0.v_2.T(changed or 1)
                ProfileScreensKt.SettingsSection(navController, firstFlag, secondFlag, composer, flags)
            }
            else -> {
                val flags = h0.v_2.T(changed or 1)
                ProfileScreensKt.SettingsSection(navController, firstFlag, secondFlag, composer, flags)
            }
        }
    }
}
