/*
 * Composes the app's main screen. It starts the controller once, makes Back close the guide sheet
 * before finishing the activity, and picks the body from the controller's current screen. Over
 * that body it adds a drafts container while checkout has pending drafts, and a banner naming the
 * build environment in any environment but PROD. ModalBottomSheet wraps the main content in
 * swipe-to-refresh.
 */
package app.cards.ui

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import app.util2.ClickableContainer
import app.util2.MenuScreen
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import app.pastorders.ui.OrderController as MainController
import controller.Screen
import config.Environment as BuildEnvironment
import config.AppConfig.environment as buildEnvironment
import app.explore.ExploreScreen
import kotlinx.coroutines.launch
import theme.BannerColor

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MainScreen(
    controller: MainController,
    guideBottomSheetState: ModalBottomSheetState,
    menuItemBottomSheetState: ModalBottomSheetState,
    navHostController: NavHostController,
) {
    val context = LocalContext.current
    // Keyed on Unit, so init runs once when MainScreen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        controller.init(context)
    }
    // The cast throws if the composition's context is not an Activity; the Activity is needed so
    // Back can finish it.
    val activity = LocalContext.current as Activity
    val scope = rememberCoroutineScope()
    // While the guide sheet is visible, Back hides it inside a coroutine, because hide suspends;
    // otherwise Back finishes the activity. The menu item sheet's visibility is not checked here.
    BackHandler {
        if (guideBottomSheetState.isVisible) {
            scope.launch { guideBottomSheetState.hide() }
        } else {
            activity.finish()
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background),
    ) {
        // Reading controller.screen.value here recomposes the Box when the screen changes; any
        // screen other than the three listed draws no body beneath the overlays.
        when (controller.screen.value) {
            Screen.Main -> {
                ModalBottomSheet(controller, guideBottomSheetState, navHostController)
            }

            Screen.Order -> {
                MenuScreen(controller, guideBottomSheetState, menuItemBottomSheetState, navHostController, null)
            }

            Screen.Map -> ExploreScreen(controller, Modifier)

            else -> {}
        }

        val checkout = controller.checkout

        // Drawn after the screen body, so it sits above it in the Box. The drafts list is read
        // once into a local, so the click handler gets the list seen at this composition.
        if (checkout.pendingDrafts.isNotEmpty()) {
            val pendingDrafts = checkout.pendingDrafts
            ClickableContainer({ controller.dismissCheckoutDrafts() }) {
                controller.onCheckoutDrafts(pendingDrafts)
            }
        }

        // Drawn last, so the banner overlays everything else in the Box.
        if (buildEnvironment != BuildEnvironment.PROD) {
            BuildEnvironmentBanner()
        }
    }
}

/**
 * Shows the environment name as a small pill centred at the top. The padding before the background
 * acts as a margin, and the padding after it insets the text inside the pill.
 */
@Composable
fun BuildEnvironmentBanner() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(6.dp),
        contentAlignment = Alignment.TopCenter,
    ) {
        Text(
            text = buildEnvironment.name,
            modifier = Modifier
                .padding(4.dp)
                .background(BannerColor, RoundedCornerShape(50))
                .padding(4.dp),
            color = MaterialTheme.colors.onSurface,
            fontSize = 12.sp,
        )
    }
}

/**
 * Wraps MainContent in a swipe-to-refresh container and passes the sheet state on to it.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ModalBottomSheet(
    controller: MainController,
    modalBottomSheetState: ModalBottomSheetState,
    navHostController: NavHostController,
) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // The remembered refresh state starts as not refreshing; each pull calls refresh with this
    // composable's scope and context.
    SwipeRefresh(
        state = rememberSwipeRefreshState(false),
        onRefresh = { refresh(scope, context) },
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background),
    ) {
        MainContent(controller, navHostController, modalBottomSheetState)
    }
}
