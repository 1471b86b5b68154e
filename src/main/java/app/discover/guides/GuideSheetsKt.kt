/*
 * Renders the discover screen's guide section with Compose, and adds set helpers that keep
 * insertion order. NearbyPlaces reads the shared GuidesStore loading state and guide list. While
 * the guides are fetching it shows a placeholder header and card, and after a successful load it
 * shows either a scrolling row of cards or one full-width card. GuideItem draws each card by
 * looking its guide up in the same store by position. Tapping a card builds a ScreenActionLambda
 * from the coroutine scope, the controller, the guide and the bottom sheet state, and invokes it
 * at once.
 */
package app.discover.guides

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.screens.ScreenActionLambda
import app.util2.ItemSheetComposables
import coil.compose.AsyncImage
import app.request.RequestStatus
import app.pastorders.ui.OrderController
import digital.purs.androidpurs.screens.discover.featured.FeaturedGuide
import stores.GuidesStore
import theme.ColorTokens
import theme.AppFonts as PinColors
import java.util.Collections
import java.util.LinkedHashSet

/**
 * Draws one guide card. The index must be valid for GuidesStore.guides when the card composes,
 * because the guide is read by position and cast to FeaturedGuide. An out-of-range index or an
 * element of another type throws.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun GuideItem(
    controller: OrderController,
    index: Int,
    modalBottomSheetState: ModalBottomSheetState,
    modifier: Modifier
) {
    val shape = RoundedCornerShape(8)
    val cardHeight = controller.guideCardHeight

    // Gradient colors for overlay
    val gradientColors = arrayOf(
        0.0f to Color.Transparent, // Fully transparent at top
        0.9f to ColorTokens.overlay
    )

    // Get guide info
    val guide = (GuidesStore.guides.value as List<*>)[index] as FeaturedGuide
    // The scope is kept across recompositions so that the click handler can pass it to the screen
    // action.
    val coroutineScope = rememberCoroutineScope()

    // Box stacks the image and the gradient with the texts
    Box(
        modifier
            .shadow(2.dp, shape)
            .height(cardHeight)
            .clip(shape)
            .clickable(
                onClick = { ScreenActionLambda(
                    coroutineScope,
                    controller,
                    guide,
                    modalBottomSheetState,
                    6
                )() }
            )
    )
    {
        // The image and the gradient column fill the same card height, so the text overlay sits on
        // top of the cropped image.
        AsyncImage(
            model = guide.image_url,
            contentDescription = "store preview image",
            modifier = Modifier.height(cardHeight),
            contentScale = ContentScale.Crop
        )

        // The background is applied before the padding, so the gradient spans the whole card while
        // only the texts are inset. Bottom alignment stacks the subtitle and title at the lower
        // edge, where the gradient is darkest.
        Column(
            (
                Modifier
                    .fillMaxSize()
                    .background(Brush.verticalGradient(*gradientColors))).padding(
                15.dp
            ),
            verticalArrangement = Arrangement.spacedBy(2.dp, Alignment.Bottom)
        )
        {

            Text(
                guide.subtitle,
                color = Color.White,
                fontSize = 12.sp,
                fontFamily = PinColors.bodyFont
            )

            Text(
                guide.title,
                color = Color.White,
                fontSize = 20.sp,
                fontFamily = PinColors.headingFont
            )
        }
    }
}


@OptIn(ExperimentalMaterialApi::class)
@Composable
fun NearbyPlaces(
    orderController: OrderController,
    modalBottomSheetState: ModalBottomSheetState,
    modifier: Modifier
) {
    Column(modifier = modifier)
    {
        val loadingState = GuidesStore.loadingState

        // Any status other than FETCHING or SUCCESS leaves this column empty. During FETCHING the
        // header text is wrapped by the loading placeholder modifier.
        if (loadingState.value == RequestStatus.FETCHING || loadingState.value == RequestStatus.SUCCESS) {

            // The header shows a placeholder while the guides are still loading
            Text(
                "Nearby places we love  ❤️",
                ItemSheetComposables.loadingPlaceholder(
                    Modifier
                        .padding(bottom = 6.dp)
                        .padding(horizontal = 12.dp),
                    loadingState.value == RequestStatus.FETCHING
                ),
                style = TextStyle(
                    fontSize = 20.sp,
                    fontFamily = PinColors.headingFont,
                    color = MaterialTheme.colors.onSurface
                )
            )

            // Still loading: placeholder card
            if (loadingState.value == RequestStatus.FETCHING) {
                ItemSheetComposables.LoadingCard(
                    Modifier
                        .height(orderController.guideCardHeight)
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp),
                    8
                )
            } else {

                // Multiple guides: horizontally scrollable row of guide cards
                if ((GuidesStore.guides.value as List<*>).size > 1) {
                    // Each card receives only its index and reads the store again, so the row
                    // relies on the list keeping the size read here.
                    LazyRow(Modifier.fillMaxWidth()) {
                        items((GuidesStore.guides.value as List<*>).size) { guideIndex ->
                            GuideItem(orderController, guideIndex, modalBottomSheetState, Modifier)
                        }
                    }
                } else if ((GuidesStore.guides.value as List<*>).size == 1) {
                    // Single guide - show one full-width card
                    GuideItem(
                        orderController, 0, modalBottomSheetState,
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 12.dp)
                    )
                }
            }
        }
    }
}


/**
 * The capacity is estimated from both sizes when the other operand is a Collection, and otherwise
 * from double this set's size. For example, a 3-element set joined with a 5-element list requests
 * getMapCapacity(8). This set's elements come first, and a duplicate from the other operand keeps
 * its earlier position.
 */
fun <T> Set<T>.union(other: Iterable<T>): LinkedHashSet<T> {
    val thisSize = size
    val otherSize = if (other is Collection<*>) other.size else null
    val result = LinkedHashSet<T>(getMapCapacity(if (otherSize != null) thisSize + otherSize else thisSize * 2))
    result.addAll(this)
    result.addAll(other)
    return result
}

/**
 * Returns a new ordered set with the element appended. If the element is already present, the
 * result keeps the original order and size.
 */
operator fun <T> Set<T>.plus(element: T): LinkedHashSet<T> {
    val result = LinkedHashSet<T>(getMapCapacity(size + 1))
    result.addAll(this)
    result.add(element)
    return result
}

/**
 * Wraps java.util.Collections.singleton, so the result is an immutable set that holds only the one
 * element.
 */
fun <T> singletonSet(element: T): Set<T> = Collections.singleton<T>(element)
