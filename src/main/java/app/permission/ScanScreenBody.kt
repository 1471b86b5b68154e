/*
 * Builds the scan screen body as a two-argument composable lambda. It emits ScanScreenSection,
 * then a QR scan button only when AppEnvironment.isInstantApp2 reports true for the stored
 * context, then LocationsContent. The whole body is skipped when the flags show no change and the
 * composer is skipping.
 */
package app.permission

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavHostController
import android.content.Context
import app.cards.ui.LocationsContent
import app.cards.ui.ScanQrButton
import app.cards.ui.ScanScreenSection
import androidx.compose.ui.Modifier
import app.environment.AppEnvironment
import app.ui.compose.NavigationAction
import androidx.compose.material.ModalBottomSheetState

class ScanScreenBody(
    val viewModel: PermissionViewModel,
    val screenState: ColumnScope,
    val navController: NavHostController,
    val scaffoldState: ModalBottomSheetState,
    val changedFlags: Int,
    val changedFlags2: Int,
    val context: Context
) : kotlin.jvm.internal.Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    override fun invoke(o: Any?, o1: Any?): Any? {
        val composer = o as Composer
        // Example: flags 2 give 2 and skip while skipping; flags 3 give 3 and compose.
        if (((o1 as Number).toInt() and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // With both changed flags 0 the result is 0x1208; changedFlags 2 adds 16, giving
            // 0x1218.
            val combined = (changedFlags shl 3 and 0x70) or 0x1208 or (changedFlags2 shl 3 and 0x1c00)
            (@Composable { ScanScreenSection(viewModel, screenState, navController, scaffoldState) } as (Composer, Int) -> Unit).invoke(composer, combined)

            // The conditional button sits in its own replaceable group, so toggling it does not
            // shift the slots of LocationsContent after it.
            composer.startReplaceableGroup(1010545262)
            val isAvailable = AppEnvironment.isInstantApp2(context)
            if (isAvailable) {
                (@Composable { ScanQrButton(Modifier) { NavigationAction(navController, 13).invoke() } } as (Composer, Int) -> Unit).invoke(composer, 0)
            }
            composer.endReplaceableGroup()

            (@Composable { LocationsContent(viewModel, PaddingValues(), navController, scaffoldState) } as (Composer, Int) -> Unit).invoke(composer, 72)
        }
        return Unit
    }
}
