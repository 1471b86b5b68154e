/*
 * A visible bottom sheet is hidden by a coroutine launched on the main dispatcher. Only a call
 * made while the sheet is not visible navigates: to "customTabBar" in the installed app, or to
 * "location_list" in an instant app.
 */
package app.payment

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import app.environment.AppEnvironment as CommonHelpers
import app.signin.AuthManager
import androidx.navigation.NavHostController
import androidx.compose.material.ModalBottomSheetState
import app.payment.BottomSheetHideCoroutine
import app.payment.BottomSheetHideCoroutine as ModalSheetHideCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Lambda

/**
 * Hides the bottom sheet when it is visible, otherwise navigates to "customTabBar",
 * or to "location_list" in an instant app. The mode picks the coroutine that hides the sheet.
 */
class NavigateAfterCheckAction(
    private val sheetState: ModalBottomSheetState,
    private val scope: CoroutineScope,
    private val context: Context,
    private val navController: NavHostController,
    private val mode: Int
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        // Both branches run the same steps, because ModalSheetHideCoroutine is an import alias of
        // BottomSheetHideCoroutine, so the mode does not change behaviour.
        when (mode) {
            0 -> {
                if (sheetState.isVisible) {
                    // launch returns at once, so this call never navigates, even while the sheet
                    // is still closing.
                    scope.launch(Dispatchers.Main, block = BottomSheetHideCoroutine(sheetState))
                } else if (!CommonHelpers.isInstantApp2(context)) {
                    AuthManager.navigateTo(navController, "customTabBar", true)
                } else {
                    AuthManager.navigateTo(navController, "location_list", true)
                }
            }
            else -> {
                if (sheetState.isVisible) {
                    scope.launch(Dispatchers.Main, block = ModalSheetHideCoroutine(sheetState))
                } else if (!CommonHelpers.isInstantApp2(context)) {
                    AuthManager.navigateTo(navController, "customTabBar", true)
                } else {
                    AuthManager.navigateTo(navController, "location_list", true)
                }
            }
        }
    }
}
