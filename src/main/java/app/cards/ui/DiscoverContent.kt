package app.cards.ui

import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.discover.guides.NearbyPlaces
import app.pastorders.ui.OrderController
import app.signin.AuthManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The Discover tab: the items ordered recently on this phone, the row of featured guides, and over
 * it the sheet of the guide that was opened, listing its stores.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MainContent(
    controller: OrderController,
    navHostController: NavHostController,
    modalBottomSheetState: ModalBottomSheetState,
) {
    ModalBottomSheetLayout(
        sheetContent = { GuideBottomSheet(controller, modalBottomSheetState, Modifier) },
        sheetState = modalBottomSheetState,
        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        sheetBackgroundColor = MaterialTheme.colors.background,
    ) {
        LazyColumn(Modifier.fillMaxSize()) {
            // The list's head (ScreenContentLambda kind 3 compiled from it): the recently ordered items.
            item {
                RecentlyOrderedList(controller, Modifier.padding(top = 24.dp))
            }
            item {
                NearbyPlaces(controller, modalBottomSheetState, Modifier.fillMaxWidth().padding(top = 24.dp))
            }
        }
    }
}

/** Pull to refresh on Discover: the featured guides are asked for again. */
fun refresh(scope: CoroutineScope, context: Context) {
    scope.launch(Dispatchers.IO) { AuthManager.fetchUserGuides() }
}

/** A picture loaded from [url] (the Explore placeholder map). */
@Composable
fun ExploreCard(
    url: String,
    contentDescription: String,
    modifier: Modifier,
    contentScale: androidx.compose.ui.layout.ContentScale,
) {
    coil.compose.AsyncImage(model = url, contentDescription = contentDescription, modifier = modifier, contentScale = contentScale)
}
