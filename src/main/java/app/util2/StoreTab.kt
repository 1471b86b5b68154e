/*
 * Draws one row of the store's tab menu as an extension on StoreScreenContent, so it can only be
 * called with that receiver. A tap runs the caller's onClick first and only then navigates to
 * route.
 */
package app.util2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

/** One entry of the store's menu of tabs: its [icon] and [label]; a tap runs [onClick] and opens [route]. */
@Composable
fun StoreScreenContent.Tab(
    navHostController: NavHostController,
    label: String,
    route: String,
    onClick: () -> Unit,
    icon: @Composable () -> Unit,
) {
    // clickable comes before padding, so the 16 dp padded margin is part of the tap area.
    Row(
        Modifier.fillMaxWidth().clickable { onClick(); navHostController.navigate(route) }.padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        icon()
        Spacer(Modifier.width(16.dp))
        Text(label, fontSize = 18.sp)
    }
}
