/*
 * Click handler that launches a permission request through the given launcher. The constructor
 * that takes a Context selects the notification permission, and the launcher-only constructor
 * selects the camera permission. The Context is not kept.
 */
package app.ui.screens

import android.Manifest
import androidx.activity.result.ActivityResultLauncher
import android.content.Context

class PermissionRequester private constructor(
    private val variant: Int,
    private val permissionLauncher: ActivityResultLauncher<String>
) : Function0<Unit> {

    constructor(context: Context, permissionLauncher: ActivityResultLauncher<String>) :
        this(0, permissionLauncher)

    constructor(permissionLauncher: ActivityResultLauncher<String>) : this(1, permissionLauncher)

    override fun invoke() {
        when (variant) {
            0 -> permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            else -> permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }
}
