/*
 * Acts as a Scaffold content function taking the padding, composer and changed flags. invoke lays
 * out a Column padded by the Scaffold's padding and holding a "Profile" text. The instance also
 * holds the profile, navController, sheetState and handle, but invoke shows only that fixed text.
 */
package app.compose.lambdas

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.room.DatabaseHandle
import profile.ProfileState

/** The profile screen's Scaffold content (ComposeContentLambda's last kind): the profile inside the padding. */
class ScaffoldContentLambda(
    val profile: ProfileState,
    val navController: NavHostController,
    val sheetState: ModalBottomSheetState,
    val handle: DatabaseHandle,
    val changedFlags: Int,
    val kind: Int
) : (PaddingValues, Composer, Int) -> Unit {
    /**
     * Padding the Column keeps its text clear of the Scaffold's bars. The composable runs with 0
     * as its changed flags, so the received changed value is not passed on.
     */
    override fun invoke(padding: PaddingValues, composer: Composer, changed: Int) {
        (@Composable { Column(Modifier.padding(padding)) { Text("Profile") } } as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
