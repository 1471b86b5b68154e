package app.util2

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import app.pastorders.ui.OrderController
import controller.Screen

/**
 * The Discover tab's Order view: the menu of the guide store that was opened (the cart's store);
 * back returns to the guides.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MenuScreen(
    controller: OrderController,
    guideBottomSheetState: ModalBottomSheetState,
    menuItemBottomSheetState: ModalBottomSheetState,
    navHostController: NavHostController,
    modifier: Modifier?,
) {
    BackHandler { controller.screen.value = Screen.Main }
    Box(modifier ?: Modifier) {
        StoreScreenContent.StoreScreenBody(controller.cartManager, navHostController)
    }
}

/** A dimmed layer over the whole screen holding [content]; a tap outside it calls [onDismiss]. */
@Composable
fun ClickableContainer(onDismiss: () -> Unit, content: @Composable () -> Unit) {
    Box(
        Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.4f)).clickable { onDismiss() },
        contentAlignment = Alignment.Center,
    ) {
        content()
    }
}
