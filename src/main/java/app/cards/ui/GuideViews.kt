/*
 * Compose views for a bottom sheet that shows a featured guide: a header image that scrolls at
 * half speed, a list with the guide's title, summary and locations, a title bar that fades in, and
 * a drag handle on top. GuideBottomSheet reads the selected guide from OrderController and passes
 * it down to the other views. Each location's card and details look up controller.storeMenus by
 * location_id and show loading indicators until an entry exists, then opening hours. One
 * LazyListState drives both the image offset and the title bar opacity through derived state.
 * rememberToggleState turns an InteractionSource into a pressed flag.
 */
package app.cards.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import components.LoadingPlaceholder
import digital.purs.androidpurs.R
import digital.purs.androidpurs.screens.discover.featured.FeaturedGuide
import digital.purs.androidpurs.screens.discover.featured.GuideLocation
import digital.purs.androidpurs.screens.store.Period
import app.pastorders.ui.OrderController
import app.hours.ScheduleUtils
import kotlinx.coroutines.launch
import theme.AppColors
import theme.AppFonts

/**
 * Expandable description with a "Show more" / "Show less" toggle.
 */
@Composable
fun ExpandableDescription(
    description: String,
    modifier: Modifier = Modifier,
) {
    // Keyed on description, so a new text starts collapsed again while the same text keeps its
    // state across recompositions.
    var expanded by remember(description) { mutableStateOf(false) }
    LaunchedEffect(Unit) { expanded = false }
    Column(modifier = modifier.fillMaxWidth()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Collapsed, the text is cut to one ellipsized line and shares the row with "Show
            // more". The weight gives it whatever width the toggle leaves. Expanded, it takes as
            // many lines as it needs.
            Text(
                text = description,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colors.onBackground,
                overflow = TextOverflow.Ellipsis,
                maxLines = if (expanded) Int.MAX_VALUE else 1,
                style = TextStyle(fontSize = 16.sp, fontFamily = AppFonts.body),
            )

            if (expanded.not()) {
                Text(
                    text = "Show more",
                    modifier = Modifier.clickable { expanded = true },
                    color = AppColors.accent,
                    fontSize = 16.sp,
                    fontFamily = AppFonts.body,
                )
            }
        }

        // "Show less" sits below the row rather than beside the text, so the full description
        // keeps the row's width.
        if (expanded) {
            Text(
                text = "Show less",
                modifier = Modifier.clickable { expanded = false },
                color = AppColors.accent,
                fontSize = 16.sp,
                fontFamily = AppFonts.body,
            )
        }
    }
}

/**
 * Small rounded drag handle shown at the top of a sheet.
 */
@Composable
fun DragHandle() {
    // Fills the whole parent and aligns to the top, so the handle sits centred at the top of the
    // sheet whatever the sheet's height.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 10.dp),
        contentAlignment = Alignment.TopCenter,
    ) {
        Box(
            modifier = Modifier
                .size(width = 50.dp, height = 7.dp)
                .background(AppColors.handle.copy(alpha = 0.5f), RoundedCornerShape(16.dp)),
        )
    }
}

/**
 * Dark block with the guide description, then a row with a round coffee icon, the optional
 * category name and a place count.
 */
@Composable
fun GuideSummary(
    guide: FeaturedGuide,
    modifier: Modifier = Modifier,
) {
    // One value, read as dp, sets the side padding, the gap under the description and the bottom
    // padding of the row.
    val padding = 12
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(color = AppColors.background)
            .padding(start = padding.dp, end = padding.dp),
    ) {
        Text(
            text = guide.description,
            color = Color.White,
            fontSize = 16.sp,
            fontFamily = AppFonts.body,
        )
        Spacer(
            Modifier.height(padding.dp),
        )
        Row(
            modifier = Modifier.padding(bottom = padding.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.Start),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .clip(CircleShape)
                    .background(color = AppColors.accent)
                    .size(40.dp),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painter = painterResource(R.drawable.coffee_icon),
                    contentDescription = "coffee icon",
                    tint = Color.White,
                )
            }
            Column(verticalArrangement = Arrangement.spacedBy(0.dp)) {
                // When category_name is null, the line is left out and only the place count shows
                // next to the icon.
                guide.category_name?.let {
                    Text(
                        text = it,
                        style = TextStyle(color = Color.White, fontSize = 16.sp, fontFamily = AppFonts.body),
                    )
                }
                // The count comes from the locations list, so a guide with three locations reads
                // "3 places ".
                Text(
                    text = "${guide.locations.size} places ",
                    style = TextStyle(color = Color.Gray, fontSize = 16.sp, fontFamily = AppFonts.body),
                )
            }
        }
    }
}

/**
 * Bar of fixed height whose background opacity follows alpha. The title text shows only when alpha
 * is exactly 1.0f, so it appears only once the bar is fully opaque.
 */
@Composable
fun FadingTitle(
    alpha: Float,
    title: String,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(85.dp)
            .background(color = AppColors.background.copy(alpha = alpha))
            .padding(12.dp),
        contentAlignment = Alignment.BottomStart,
    ) {
        if (alpha == 1.0f) {
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                color = Color.White,
                fontSize = 20.sp,
                fontFamily = AppFonts.title,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun GuideBottomSheet(
    controller: OrderController,
    modalBottomSheetState: ModalBottomSheetState,
    modifier: Modifier = Modifier,
) {
    // Keyed on Unit, so onGuideSheetShown runs once each time this view enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) { controller.onGuideSheetShown(modalBottomSheetState) }
    val value = controller.selectedGuide.value
    // While no guide is selected, nothing is drawn.
    value?.let {
        val density = LocalDensity.current
        val scrollState = rememberLazyListState()
        val configuration = LocalConfiguration.current
        // Image height is the screen height divided by 1.5. The top spacer is 60% of that less the
        // 85 dp title bar. For a 900 dp screen: image 600 dp, spacer 600 × 0.6 − 85 = 275 dp.
        val screenHeight = configuration.screenHeightDp / 1.5
        // Both heights go to pixels here because the list's scroll offsets are reported in pixels.
        val heightPx = density.run { 85.dp.toPx() }
        val otherHeight = (screenHeight * 0.6) - 85
        val heightPx2 = density.run { otherHeight.toFloat().dp.toPx() }
        // Moves the image up at half the scroll speed while the first item is visible
        val offset = remember {
            derivedStateOf {
                // The image can move up by at most half of (spacer − title bar). At density 2 that
                // is (550 − 170) / 2 = 190 px. A scroll of 100 px within the spacer moves the
                // image up 50 px.
                val limit = (heightPx2 - heightPx).coerceAtLeast(0f)
                if (scrollState.firstVisibleItemIndex == 0) {
                    -scrollState.firstVisibleItemScrollOffset.toFloat().coerceIn(0f, limit) / 2f
                } else {
                    -limit / 2f
                }
            }
        }
        // Title bar opacity, fully opaque once the list has scrolled past its first item
        val otherOffset = remember {
            derivedStateOf {
                // Opacity is the scroll offset over the title bar height. At density 2, a scroll
                // of 85 px gives 0.5, and 170 px or more gives 1.
                if (scrollState.firstVisibleItemIndex > 0) {
                    1f
                } else {
                    (scrollState.firstVisibleItemScrollOffset / heightPx).coerceIn(0f, 1f)
                }
            }
        }
        // Children are drawn in order, so the list scrolls over the image, and the title bar and
        // drag handle stay above both.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopCenter,
        ) {
            Image(
                painter = rememberAsyncImagePainter(it.image_url),
                contentDescription = "guide preview image",
                modifier = Modifier
                    .fillMaxWidth()
                    .height(screenHeight.dp)
                    .offset(y = with(density) { offset.value.toDp() }),
                alignment = Alignment.TopCenter,
                contentScale = ContentScale.Crop,
            )
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = scrollState,
            ) {
                // The transparent spacer lets the image show through at the top of the list until
                // the content scrolls over it.
                item { Spacer(Modifier.height(otherHeight.dp)) }
                item { GuideHeader(guide = it) }
                item { GuideSummary(guide = it) }
                items(it.locations) { location ->
                    LocationDetails(
                        location = location,
                        controller = controller,
                        modalBottomSheetState = modalBottomSheetState,
                    )
                }
            }
            FadingTitle(
                alpha = otherOffset.value,
                title = it.title,
            )
            DragHandle()
        }
    }
}

@Composable
fun GuideHeader(
    guide: FeaturedGuide,
    modifier: Modifier = Modifier,
) {
    // The gradient is transparent at the top and reaches the sheet background at 90% of the
    // height, so the title blends into the image behind the list.
    val brushStops =
        arrayOf(
            0.0f to Color.Transparent,
            0.9f to AppColors.background,
        )
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Brush.verticalGradient(*brushStops))
            .padding(horizontal = 12.dp),
    ) {
        Text(
            text = guide.title,
            modifier = Modifier.fillMaxWidth(),
            color = Color.White,
            fontSize = 28.sp,
            fontFamily = AppFonts.title,
        )
        Spacer(Modifier.height(12.dp))
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LocationDetails(
    location: GuideLocation,
    controller: OrderController,
    modalBottomSheetState: ModalBottomSheetState,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        LocationCard(
            location = location,
            controller = controller,
            modalBottomSheetState = modalBottomSheetState,
        )
        Spacer(Modifier.height(12.dp))
        Text(
            text = location.location_name,
            color = MaterialTheme.colors.onBackground,
            fontSize = 24.sp,
            fontFamily = AppFonts.title,
        )
        // When storeMenus has no entry for this location yet, a placeholder bar stands in for the
        // hours. When the entry exists but it or its periods is null, the hours line is left out.
        val permStatus = location.location_id
        if (controller.storeMenus.containsKey(permStatus)) {
            val loadStatus = controller.storeMenus[location.location_id]
            loadStatus?.periods?.let {
                PeriodsSummary(it)
            }
        } else {
            LoadingPlaceholder(
                Modifier
                    .fillMaxWidth(0.4f)
                    .height(16.dp),
            )
        }
        ExpandableDescription(description = location.description)
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LocationCard(
    location: GuideLocation,
    controller: OrderController,
    modalBottomSheetState: ModalBottomSheetState,
    modifier: Modifier = Modifier,
) {
    // The scope is passed to the click action so that it can launch coroutines tied to this card's
    // lifetime.
    val scope = rememberCoroutineScope()
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(200.dp)
            .clip(RoundedCornerShape(8.dp)),
    ) {
        val imagePainter = rememberAsyncImagePainter(location.image_url)
        Image(
            painter = imagePainter,
            contentDescription = "location preview image",
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp)
                .clickable {
                    // Builds the action from the controller, location, scope, sheet state and 7,
                    // and calls the result at once on each tap of the image.
                    app.ui.screens.ScreenActionLambda(controller, location, scope, modalBottomSheetState, 7)()
                },
            contentScale = ContentScale.Crop,
        )
        val locationId = location.location_id
        // The loading overlay is tied to the same storeMenus key check as LocationDetails, so the
        // card and the hours line change together.
        if (controller.storeMenus.containsKey(locationId).not()) {
            // Covers the image and swallows its clicks while the store menu is loading
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable { },
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(20.dp),
                    color = MaterialTheme.colors.onBackground,
                )
            }
        }
    }
}

@Composable
fun PeriodsSummary(
    list: List<Period>,
) {
    // Open state and today's periods both come from ScheduleUtils, using the same period list.
    val open = ScheduleUtils.isOpenNow(list)
    val periods = ScheduleUtils.getTodaysPeriods(ScheduleUtils.todayName(), list)
    val announce = if (open) "Open " else "Closed "
    // Each period is shown by its toString, joined with ", ". If there are no periods for today
    // (null), the text is just "Open " or "Closed ".
    val schedule =
        periods?.joinToString(", ") {
            it.toString()
        } ?: ""
    Text(
        text = "$announce$schedule",
        fontFamily = AppFonts.body,
        style = TextStyle(color = MaterialTheme.colors.onBackground, fontSize = 16.sp),
    )
}

/**
 * Holds true only while the most recent interaction is a press. Any later interaction, such as a
 * release or cancel, sets it back to false.
 */
@Composable
fun InteractionSource.rememberToggleState(): MutableState<Boolean> {
    val toggled = remember { mutableStateOf(false) }
    // Keyed on the source, so collection restarts if this view is called on a different
    // InteractionSource. The remembered state itself carries over.
    LaunchedEffect(this) {
        interactions.collect { interaction ->
            toggled.value = interaction is PressInteraction.Press
        }
    }
    return toggled
}
