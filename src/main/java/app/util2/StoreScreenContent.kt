/*
 * Renders a store's menu screen in Jetpack Compose from the state held by a CheckoutViewModel.
 * StoreRoute starts a menu refresh and shows either a loading overlay or StoreScreenBody.
 * StoreScreenBody wraps the screen in a modal bottom sheet whose content is the add-to-cart sheet.
 * Under the sheet, StoreScreenColumn lays out a preview image, a single-item LazyColumn holding
 * the header, store hours, featured items and expandable categories, a fading top bar and a
 * view-order button. One LazyListState is created in StoreScreenColumn and passed down, so
 * CategorySection can scroll the list and StoreScrollBehavior can watch it, while one
 * ModalBottomSheetState reaches every item card so a tap can select the item and open the sheet.
 */
@file:OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)

package app.util2

import theme.AppFonts
import theme.ColorTokens
import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import app.payment.PaymentActions
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import digital.purs.androidpurs.R
import digital.purs.androidpurs.screens.store.Category
import digital.purs.androidpurs.screens.store.Item
import digital.purs.androidpurs.screens.store.Period
import kotlinx.coroutines.launch
import app.checkout.CheckoutViewModel
import app.hours.ScheduleUtils
import app.environment.AppEnvironment.isInstantApp2
import app.signin.AuthManager

/**
 * Holds the composables as members of one object, so they call each other unqualified while
 * outside code reaches them through StoreScreenContent.
 */
object StoreScreenContent {
/**
 * Pill-shaped "ORDER AGAIN" label; RoundedCornerShape(50) rounds each corner by half the shorter
 * side, and the same shape is used for clipping and background so the fill matches the clip.
 */
@Composable
fun OrderAgainButton(color: Color, modifier: Modifier) {
    val shape = RoundedCornerShape(50)
    Box(
        modifier = modifier.clip(shape).background(color, shape),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = "ORDER AGAIN",
            modifier = Modifier.padding(6.dp),
            color = ColorTokens.primary,
            fontSize = 12.sp,
            fontFamily = AppFonts.primary
        )
    }
}

/**
 * Shows the saved order's items as one comma-separated line, allowed up to four lines before the
 * ellipsis, anchored to the bottom-start of the given box.
 */
@Composable
fun CartSelectionSummary(viewModel: CheckoutViewModel, modifier: Modifier) {
    Box(modifier = modifier, contentAlignment = Alignment.BottomStart) {
        // "name 2x, name, ..." without the trailing separator
        val summaryText = viewModel.tippingController.savedOrder.value?.selection?.items?.let { items ->
            var text = ""
            for (line in items) {
                // A quantity of 1 adds nothing after the name, so only repeated items get an "Nx"
                // suffix.
                text = text + line.name + ' ' + (if (line.quantity > 1) "${line.quantity}x" else "") + ", "
            }
            // For Tea ×2 and Cake ×3 the loop builds "Tea 2x, Cake 3x, " and dropLast(2) removes
            // the final ", ", leaving "Tea 2x, Cake 3x"; an empty list stays "". A null saved
            // order, selection or item list makes summaryText null, which is shown below as an
            // empty string.
            text.dropLast(2)
        }

        Text(
            text = summaryText ?: "",
            color = MaterialTheme.colors.secondary,
            fontSize = 22.sp,
            lineHeight = 36.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 4,
        )
    }
}

/**
 * One opening period as "start - end" in 12-hour form followed by a round status dot. The dot uses
 * the secondary colour only while ScheduleUtils.isNowInPeriod reports the current time inside this
 * period, otherwise the disabled colour. The gap before the dot is half the dot size, so a 10dp
 * dot gets a 5dp gap.
 */
@Composable
fun PeriodRow(viewModel: CheckoutViewModel, period: Period, indicatorSize: Int) {
    val startTime = ScheduleUtils.formatTime12h(period.start_local_time)
    val endTime = ScheduleUtils.formatTime12h(period.end_local_time)

    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(startTime, fontFamily = AppFonts.secondary, style = MaterialTheme.typography.subtitle1)
        Text(" - ", fontFamily = AppFonts.secondary, style = MaterialTheme.typography.subtitle1)
        Text(endTime, fontFamily = AppFonts.secondary, style = MaterialTheme.typography.subtitle1)
        Spacer(modifier = Modifier.width((indicatorSize / 2).dp))
        Box(
            modifier = Modifier
                .size(indicatorSize.dp)
                .background(
                    if (ScheduleUtils.isNowInPeriod(period)) ColorTokens.secondary else ColorTokens.disabled,
                    CircleShape
                )
        )
    }
}

/**
 * The order-again card: an IconActionButton with rippleRadius true, which gives it the
 * secondary-colour outline, whose click hands the navigation controller to viewModel.orderAgain.
 * Inside, weight(1f) gives the summary all the height left after the button, so a long summary is
 * cut by its own four-line limit rather than pushing the button out of the card.
 */
@Composable
fun StoreScaffold(viewModel: CheckoutViewModel, navHostController: NavHostController) {
    // Same dark/light choice as ScreenBackdrop, used here as the fill of the pill button.
    val containerColor = when (isSystemInDarkTheme()) {
        true -> ColorTokens.surfaceDim
        false -> ColorTokens.surfaceBright
    }

    IconActionButton(
        onClick = { viewModel.orderAgain(navHostController) },
        rippleRadius = true,
        highlightColor = {
            Column(modifier = Modifier.padding(12.dp)) {
                CartSelectionSummary(viewModel, Modifier.weight(1f))
                OrderAgainButton(containerColor, Modifier.fillMaxWidth())
            }
        }
    )
}

/**
 * One expandable menu category: a tappable header and, below it, the category's items revealed
 * with a vertical expand animation and hidden with a shrink. expanded is remembered per section,
 * so each category opens and closes on its own.
 */
@Composable
fun CategorySection(
    viewModel: CheckoutViewModel,
    category: Category,
    modalBottomSheetState: ModalBottomSheetState,
    lazyListState: LazyListState
) {
    val screenHeightDp = LocalConfiguration.current.screenHeightDp
    // Integer division: an 800dp tall screen gives 20dp above and below the header.
    val spacing = screenHeightDp / 40
    val expanded = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val density = LocalDensity.current.density
    val context = LocalContext.current
    // A plain local rather than Compose state: it is only read inside the click handler, so
    // refreshing it on every placement through onGloballyPositioned does not trigger
    // recomposition.
    var sectionTop = 0f

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .onGloballyPositioned { coordinates -> sectionTop = coordinates.positionInRoot().y }
            .clickable {
                expanded.value = !expanded.value
                if (expanded.value) {
                    // Scrolls the shared list so the section's top lands a quarter of the screen
                    // height below the root's top; screenHeightDp * density converts to pixels.
                    // Example: 800dp at density 2.5 is 2000px, a quarter is 500px, so a section at
                    // y = 1300px scrolls by 800px, and a section above that line gives a negative
                    // amount and scrolls back. Only the opening tap scrolls; collapsing leaves the
                    // list where it is.
                    scope.launch { lazyListState.animateScrollBy(sectionTop - screenHeightDp * density / 4) }
                }
            }
    ) {
        Spacer(modifier = Modifier.height(spacing.dp))

        CategoryHeader(category, expanded.value)

        Spacer(modifier = Modifier.height(spacing.dp))

        // The divider closes a collapsed section; when expanded, CategoryBottomSheetContent starts
        // with its own divider instead.
        if (!expanded.value) {
            Divider(modifier = Modifier.fillMaxWidth())
        }
    }

    AnimatedVisibility(
        visible = expanded.value,
        enter = expandVertically(),
        exit = shrinkVertically()
    ) {
        CategoryBottomSheetContent(viewModel, category, modalBottomSheetState)
    }
}

/**
 * A card in the featured row. The click first lets the view model record the item, handing it the
 * sheet state and scope as well, and only then opens the modal sheet, so the selection is made
 * before the sheet starts to show.
 */
@Composable
fun ItemOptionsSheet(
    viewModel: CheckoutViewModel,
    modalBottomSheetState: ModalBottomSheetState,
    item: Item
) {
    val scope = rememberCoroutineScope()
    IconActionButton(
        onClick = {
            viewModel.onItemSelected(modalBottomSheetState, scope, item)
            scope.launch { modalBottomSheetState.show() }
        },
        highlightColor = { ItemSummaryRow(viewModel, item) }
    )
}

/**
 * Full-screen overlay with the scrim colour at 60% opacity and a white spinner in the centre;
 * nothing at all is emitted when isLoading is false.
 */
@Composable
fun ShowProgressIndicator(isLoading: Boolean) {
    if (isLoading) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ColorTokens.scrim.copy(alpha = 0.6f))
                .clickable(enabled = false, onClick = {}),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(color = Color.White)
        }
    }
}

/**
 * Row holding the back arrow, vertically centred in a box 10% of the screen height tall (80dp on
 * an 800dp screen); the arrow pops the navigation back stack.
 */
@Composable
fun BackButtonRow(navHostController: NavHostController) {
    val backArrowHeight = LocalConfiguration.current.screenHeightDp * 0.1F

    // The back button is not shown in the instant app
    if (isInstantApp2(LocalContext.current)) {
        return
    }

    Box(
        modifier = Modifier.height(backArrowHeight.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        backButton(onClick = { navHostController.popBackStack() })
    }
}

/**
 * Body of the menu card: store details, the featured section, the category list, then a tall empty
 * spacer at the end.
 */
@Composable
fun StoreContent(
    viewModel: CheckoutViewModel,
    modalBottomSheetState: ModalBottomSheetState,
    navHostController: NavHostController,
    listState: LazyListState
) {
    val context = LocalContext.current
    val screenHeightDp = LocalConfiguration.current.screenHeightDp
    // Trailing space: 80% of the screen height in the instant app (640dp on an 800dp screen),
    // otherwise LayoutConstants.SCREEN_HEIGHT plus 50dp.
    val bottomSpacing = if (isInstantApp2(context)) (screenHeightDp * 0.8F).toInt() else LayoutConstants.SCREEN_HEIGHT + 50

    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        StoreDetailsSection(viewModel = viewModel, navHostController = navHostController)

        FeaturedSection(
            viewModel = viewModel,
            modalBottomSheetState = modalBottomSheetState,
            navHostController = navHostController,
            modifier = Modifier.align(Alignment.Start)
        )

        CategoryList(viewModel = viewModel, modalBottomSheetState = modalBottomSheetState, lazyListState = listState)

        Spacer(modifier = Modifier.height(bottomSpacing.dp))
    }
}

/**
 * Clips the content to corners rounded by 8% and fills it with the theme's primary colour, forming
 * the rounded menu card.
 */
@Composable
fun StoreContentContainer(
    viewModel: CheckoutViewModel,
    modalBottomSheetState: ModalBottomSheetState,
    navHostController: NavHostController,
    listState: LazyListState
) {
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(8))
            .background(MaterialTheme.colors.primary)
    ) {
        StoreContent(
            viewModel,
            modalBottomSheetState,
            navHostController,
            listState
        )
    }
}

/**
 * Top-level store layout once loading has finished. The error flag swaps everything for ErrorState
 * and returns early, so no sheet state is created in that case.
 */
@Composable
fun StoreScreenBody(viewModel: CheckoutViewModel, navHostController: NavHostController) {
    if (viewModel.showErrorDialog.value) {
        ErrorState(viewModel)
        return
    }

    // The sheet goes straight to full height because skipHalfExpanded is set, and it accepts every
    // state change.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { true },
        skipHalfExpanded = true
    )
    val context = LocalContext.current

    // Keyed on visibility, so the effect restarts each time the sheet shows or hides. It reloads
    // order data only on the hidden side, which also covers the first composition because the
    // sheet starts Hidden; showing the sheet restarts the effect but does nothing.
    LaunchedEffect(sheetState.isVisible) {
        if (!sheetState.isVisible) {
            viewModel.loadOrderData(context, false)
        }
    }

    // The screen and the search column are the layout's content, so the sheet's scrim covers them
    // while it is open; the bottom navigation bar is emitted after the layout, outside it.
    ModalBottomSheetLayout(
        sheetContent = { addToCartSheet(viewModel, sheetState, false) },
        modifier = Modifier.fillMaxSize(),
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(5, 5, 0, 0),
        sheetElevation = 0.dp
    ) {
        StoreScreenColumn(viewModel, sheetState, navHostController)
        // The menu search that "search menu" opens: its field, and the items that match over the store.
        Column {
            // The search field is composed only while isSearchOpen is true; BottomSheetScreen is
            // composed below it in every case.
            if (viewModel.isSearchOpen.value) SearchField(viewModel)
            BottomSheetScreen(viewModel, sheetState)
        }
    }

    BottomNavigationBar(viewModel.navigationState, navHostController, "store")
}

/**
 * Tappable store-details block that navigates to the "store_details" route. It lists today's
 * periods, then a spacer of one fortieth of the screen height and a divider, with the down-arrow
 * icon laid over the box's centre-end.
 */
@Composable
fun StoreDetailsSection(viewModel: CheckoutViewModel, navHostController: NavHostController) {
    val spacing = LocalConfiguration.current.screenHeightDp / 40

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .padding(bottom = 0.dp)
            .padding(top = 24.dp)
            .clickable { navHostController.navigate("store_details") }
    ) {
        Column {
            Text(
                text = "STORE DETAILS",
                color = MaterialTheme.colors.secondary,
                fontFamily = AppFonts.primary,
                style = MaterialTheme.typography.body1
            )

            StoreHoursList(viewModel)

            Spacer(modifier = Modifier.height(spacing.dp))
            Spacer(modifier = Modifier.weight(1f))
            Divider(modifier = Modifier.fillMaxWidth())
        }

        Icon(
            painter = painterResource(id = R.drawable.keyboard_arrow_down_filled_icon),
            contentDescription = "view all store hours, address, and prep time",
            modifier = Modifier.align(Alignment.CenterEnd),
            tint = MaterialTheme.colors.secondary
        )
    }
}

/**
 * Floating button with the cart count and subtotal that navigates to "cart". The subtotal comes
 * from the cart together with the view model's modifier and variation maps, and is passed to
 * formatPrice as a string along with true. The text is built on every composition, but the button
 * is emitted only when the cart holds at least one item.
 */
@Composable
fun ViewOrderButton(viewModel: CheckoutViewModel, navHostController: NavHostController) {
    val cartStore = viewModel.cartStore
    val itemCount = cartStore.itemCount()

    val orderText = "View order ($itemCount) " + CheckoutViewModel.formatPrice(
        cartStore.calculateSubtotal(
            viewModel.modifierMap,
            viewModel.variationMap
        ).toString(),
        true
    )

    if (itemCount > 0) {
        floatingBottomButton(
            text = orderText,
            onClick = { navHostController.navigate("cart") }
        )
    }
}

/**
 * Header row above the menu card: the store name on the left, and the options menu and search icon
 * pushed to the right by a weighted spacer. The name may use at most 60% of the screen width
 * (240dp on a 400dp screen), which keeps room for the icons; a missing menu gives an empty name.
 */
@Composable
fun MenuHeader(
    viewModel: CheckoutViewModel,
    navHostController: NavHostController
) {
    val maxNameWidth = LocalConfiguration.current.screenWidthDp * 0.6F

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val storeName = viewModel.storeMenu.value?.name ?: ""
        Text(
            text = storeName,
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .widthIn(max = maxNameWidth.dp),
            color = ColorTokens.primary,
            fontSize = 32.sp,
            letterSpacing = 1.5.sp,
            style = MaterialTheme.typography.h1
        )

        Spacer(modifier = Modifier.weight(1f))

        StoreFooterBar(viewModel, navHostController, ColorTokens.primary)

        Icon(
            imageVector = Icons.Filled.Search,
            contentDescription = "search menu",
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .scale(1.3f)
                .clickable { viewModel.openSearch() },
            tint = ColorTokens.primary
        )
    }
}

/**
 * Lists today's periods from the store menu as one PeriodRow each, or shows the closed message.
 * The dot size is one fortieth of the screen width, 10dp on a 400dp screen, and both branches use
 * it.
 */
@Composable
fun StoreHoursList(viewModel: CheckoutViewModel) {
    val indicatorSize = LocalConfiguration.current.screenWidthDp / 40

    val periods = viewModel.storeMenu.value?.periods
    val todayPeriods = ScheduleUtils.getTodaysPeriods(ScheduleUtils.todayName(), periods)

    // A null result, including one reached from a missing menu, and an empty list both fall to the
    // closed message.
    if (!todayPeriods.isNullOrEmpty()) {
        for (period in todayPeriods) {
            PeriodRow(viewModel, period, indicatorSize)
        }
    } else {
        StoreClosedMessage(indicatorSize)
    }
}

/**
 * Entry composable for the store route. The refresh is launched once when this composable enters
 * composition, not on every recomposition, and while isLoading is true only the overlay is shown.
 */
@Composable
fun StoreRoute(viewModel: CheckoutViewModel, navHostController: NavHostController) {
    val context = LocalContext.current
    // The cast requires the composition's context to be an Activity; any other context throws
    // ClassCastException here.
    val activity = context as Activity

    LaunchedEffect(Unit) {
        viewModel.refreshMenu(context, false)
    }

    BackHandler {
        // popBackStack returns false when there is nothing left to pop, and only then is the
        // activity finished, so back on the first screen leaves it.
        if (!navHostController.popBackStack()) {
            activity.finish()
        }
    }

    when (viewModel.isLoading.value) {
        false -> StoreScreenBody(viewModel, navHostController)
        true -> ShowProgressIndicator(true)
    }
}

/**
 * Upper-cased item name followed by a round badge placed inline with the text. The placeholder is
 * always reserved, fontSize wide and tall and centred on the text line, but the circle is painted
 * only when reformattedItemName is true; ItemCard passes whether the item is in the cart
 * selection. The text may take at most temp times the available width.
 */
@Composable
fun TextWithInlineBadge(
    reformattedItemName: Boolean,
    itemName: String,
    fontSize: TextUnit = 20.sp,
    temp: Float = 1f
) {
    val annotatedText = buildAnnotatedString {
        append(itemName.uppercase() + " ")
        addStyle(SpanStyle(color = MaterialTheme.colors.secondary, fontSize = fontSize), 0, itemName.length)
        // Links this spot to the "inlineContent" key of the map below; the second argument is the
        // alternate text used where inline content cannot be drawn.
        appendInlineContent("inlineContent", "[myBox]")
    }

    val inlineContent = mapOf(
        "inlineContent" to InlineTextContent(
            Placeholder(fontSize, fontSize, PlaceholderVerticalAlign.TextCenter)
        ) {
            if (reformattedItemName) {
                Box(modifier = Modifier.fillMaxSize().background(ColorTokens.primary, CircleShape))
            }
        }
    )

    // BoxWithConstraints exposes the incoming maximum width so it can be scaled by temp.
    BoxWithConstraints {
        Text(
            text = annotatedText,
            modifier = Modifier.widthIn(max = maxWidth * temp),
            inlineContent = inlineContent
        )
    }
}

/**
 * Options dropdown with two rows, both of which navigate: "Past orders" goes to "pastOrders" with
 * no extra action, "Sign out" goes to "login" after AuthManager signs the user out. Its open flag
 * is the MutableState owned by StoreFooterBar, and a dismiss sets it back to false.
 */
@Composable
fun AnimatedOrderPanel(
    viewModel: CheckoutViewModel,
    navHostController: NavHostController,
    visible: MutableState<Boolean>
) {
    val context = LocalContext.current
    DropdownMenu(
        expanded = visible.value,
        onDismissRequest = { visible.value = false },
        modifier = Modifier.clip(RoundedCornerShape(35))
    ) {
        ClickableRowWithIcon(navHostController, "Past orders", "pastOrders", {}) { ChevronIcon(Modifier) }
        ClickableRowWithIcon(navHostController, "Sign out", "login", { AuthManager.signOutUser(context) }) { ChevronIcon(Modifier) }
    }
}

/**
 * Tab with a plus icon, rounded by half on the left and square on the right. The horizontal
 * gradient runs from transparent at x = 0 to the primary colour at x = 65px, and the default clamp
 * mode keeps everything past 65px fully primary. After the 24dp start padding the icon fills 15%
 * of the box.
 */
@Composable
fun AddLastOrderButton(
    modifier: Modifier,
    color: Color,
    highlightSelection: Boolean = true
) {
    val shape = RoundedCornerShape(
        topStartPercent = 50,
        topEndPercent = 0,
        bottomEndPercent = 0,
        bottomStartPercent = 50
    )

    Box(
        modifier = modifier
            .clip(shape)
            .background(
                brush = Brush.linearGradient(
                    colors = listOf(Color.Transparent, MaterialTheme.colors.primary),
                    start = Offset(0f, 0f),
                    end = Offset(65f, 0f)
                ),
                shape = shape,
                alpha = 1f
            )
            .padding(start = 24.dp)
    ) {
        Icon(
            painter = painterResource(id = R.drawable.plus_thick_icon),
            contentDescription = "add last order to shopping cart icon",
            modifier = Modifier.fillMaxSize(0.15F),
            tint = color
        )
    }
}

/**
 * Faint full-screen glow at 10% opacity, centred at the bottom middle of the screen. An infinite
 * radius asks Compose for the largest radius that fits the drawn area.
 */
@Composable
fun ScreenBackdrop(topOffset: Float = 0f) {
    // Offsets for the gradient are in pixels, so the dp sizes are multiplied by density: a
    // 400×800dp screen at density 2.5 puts the centre at (500, 2000).
    val density = LocalContext.current.resources.displayMetrics.density
    val screenWidthPx = LocalConfiguration.current.screenWidthDp * density
    val screenHeightPx = LocalConfiguration.current.screenHeightDp * density
    val glowColor = if (isSystemInDarkTheme()) ColorTokens.surfaceDim else ColorTokens.surfaceBright

    // Radial glow rising from the bottom center of the screen
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth()
            .zIndex(0f)
            .background(
                brush = Brush.radialGradient(
                    colors = listOf(glowColor, Color.Transparent),
                    center = Offset(screenWidthPx * 0.5F, screenHeightPx),
                    radius = Float.POSITIVE_INFINITY
                ),
                alpha = 0.1f
            )
    )
}

/**
 * Store photo cropped to 40% of the screen height, followed by a transparent-to-black gradient box
 * of the same height; a null URL emits nothing.
 */
@Composable
fun StorePreviewImage(imageUrl: String?) {
    if (imageUrl == null) return
    val imageHeight = LocalConfiguration.current.screenHeightDp * 0.4F

    AsyncImage(
        model = imageUrl,
        contentDescription = "store preview image",
        modifier = Modifier.height(imageHeight.dp),
        contentScale = ContentScale.Crop
    )

    // Darkening overlay over the image
    Box(
        modifier = Modifier
            .height(imageHeight.dp)
            .fillMaxWidth()
            .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black)))
    )
}

/**
 * Stacks each item card of the category with a divider after every item, the last one included.
 */
@Composable
fun CategoryItemList(
    viewModel: CheckoutViewModel,
    category: Category,
    modalBottomSheetState: ModalBottomSheetState
) {
    Column {
        for (item in category.items) {
            ItemCard(
                viewModel = viewModel,
                item = item,
                modalBottomSheetState = modalBottomSheetState
            )

            Divider()
        }
    }
}

/**
 * Padded column with one CategorySection per menu category, all sharing the list state so any of
 * them can scroll the screen; with no menu or no categories only the empty padded column remains.
 */
@Composable
fun CategoryList(
    viewModel: CheckoutViewModel,
    modalBottomSheetState: ModalBottomSheetState,
    lazyListState: LazyListState
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val categories = viewModel.storeMenu.value?.menu?.categories

        if (categories != null) {
            for (category in categories) {
                CategorySection(
                    viewModel = viewModel,
                    category = category,
                    modalBottomSheetState = modalBottomSheetState,
                    lazyListState = lazyListState
                )
            }
        }
    }
}

/**
 * Category title and arrow. The name is lower-cased and its first character upper-cased, so "HOT
 * DRINKS" shows as "Hot drinks". The arrow is turned 90 degrees when categoryPadding is true,
 * which CategorySection passes as its expanded flag, and left as drawn otherwise.
 */
@Composable
fun CategoryHeader(category: Category, categoryPadding: Boolean) {
    val arrowRotation = when (categoryPadding) {
        true -> 90.0F
        false -> 0.0F
    }

    Row(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = category.name.lowercase().replaceFirstChar { it.uppercase() },
            color = MaterialTheme.colors.secondary,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.h1
        )

        Spacer(modifier = Modifier.weight(1f))

        Icon(
            painter = painterResource(id = R.drawable.keyboard_arrow_down_filled_icon),
            contentDescription = "${category.name} drop down button",
            modifier = Modifier.rotate(arrowRotation),
            tint = MaterialTheme.colors.secondary
        )
    }
}

/**
 * Uses the same arrow drawable as the headers with no rotation of its own; any turn has to come
 * from the caller's modifier.
 */
@Composable
fun ChevronIcon(modifier: Modifier, tint: Color = ColorTokens.primary) {
    Icon(
        painter = painterResource(id = R.drawable.keyboard_arrow_down_filled_icon),
        contentDescription = "right pointing chevron",
        modifier = modifier,
        tint = tint,
    )
}

@Composable
fun StorePlaceholder(
    modifier: Modifier = Modifier,
    navHostController: NavHostController
) {
}

/**
 * Fixed-width row, 40% of the screen width (160dp on a 400dp screen), with the text on the left
 * and the supplied icon pushed to the end. A tap runs onClick before navigating to route, so an
 * action such as signing out happens before the destination is shown.
 */
@Composable
fun ClickableRowWithIcon(
    navHostController: NavHostController,
    text: String,
    route: String,
    onClick: () -> Unit,
    EndIcon: @Composable () -> Unit
) {
    val rowWidth = LocalConfiguration.current.screenWidthDp * 0.4F

    Box(
        modifier = Modifier
            .clickable {
                onClick()
                navHostController.navigate(route)
            }
            .width(rowWidth.dp)
            .padding(vertical = 6.dp)
            .padding(horizontal = 12.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        Row {
            Text(
                text = text,
                style = MaterialTheme.typography.body2
            )

            Spacer(modifier = Modifier.weight(1f))

            EndIcon()
        }
    }
}

/**
 * Expanded body of a category: a divider, then a thin guide line on the left next to the item
 * list. The box height is measured after layout and stored in contentHeight, so the first frame
 * draws the line at 0dp and the following recomposition gives it the measured height; the line's
 * 24dp top padding is taken inside that height.
 */
@Composable
fun CategoryBottomSheetContent(
    viewModel: CheckoutViewModel,
    category: Category,
    modalBottomSheetState: ModalBottomSheetState
) {
    val density = LocalDensity.current
    val contentHeight = remember { mutableStateOf(0.dp) }

    Divider()

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .onGloballyPositioned { coordinates ->
                contentHeight.value = with(density) { coordinates.size.height.toDp() }
            }
    ) {
        Row {
            // Vertical guide line as tall as the item list
            Box(
                modifier = Modifier
                    .width(1.dp)
                    .height(contentHeight.value)
                    .padding(top = 24.dp)
                    .background(MaterialTheme.colors.secondary.copy(alpha = 0.12f))
            )

            Spacer(modifier = Modifier.width(24.dp))

            CategoryItemList(
                viewModel = viewModel,
                category = category,
                modalBottomSheetState = modalBottomSheetState
            )
        }
    }
}

/**
 * Top bar that fades in once the list has scrolled far enough, with the back-button row emitted
 * after it. The derived states are remembered so this composable reads the computed values rather
 * than the list state directly. The bar is 10% of the screen height tall.
 */
@Composable
fun StoreScrollBehavior(
    viewModel: CheckoutViewModel,
    listState: LazyListState,
    navHostController: NavHostController
) {
    val scrollOffset = remember { derivedStateOf { listState.firstVisibleItemScrollOffset } }
    val firstVisibleIndex = remember { derivedStateOf { listState.firstVisibleItemIndex } }

    val screenHeightDp = LocalConfiguration.current.screenHeightDp
    // On an 800dp screen the threshold is 400, so the bar shows once the first visible item is
    // scrolled by more than 400 or a later item has become the first visible one.
    val threshold = screenHeightDp / 2
    val barHeight = screenHeightDp * 0.1F

    AnimatedVisibility(
        visible = scrollOffset.value > threshold || firstVisibleIndex.value > 0,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(barHeight.dp)
                .background(MaterialTheme.colors.primary)
        ) {
            StoreTopBar(viewModel, navHostController)
        }
    }

    BackButtonRow(navHostController)
}

/**
 * Content of the fading top bar, emitted straight into its Box. The upper-cased store name sits at
 * the box's default top-start, limited to half the screen width. A full-size box aligns the
 * options menu and search icon to the centre-end, and another full-size box puts a divider along
 * the bottom edge.
 */
@Composable
fun StoreTopBar(viewModel: CheckoutViewModel, navHostController: NavHostController) {
    val maxNameWidth = LocalConfiguration.current.screenWidthDp * 0.5F

    val storeName = viewModel.storeMenu.value?.name?.uppercase() ?: ""

    Text(
        text = storeName,
        modifier = Modifier.widthIn(max = maxNameWidth.dp),
        color = MaterialTheme.colors.secondary,
        fontSize = 14.sp,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.body1
    )

    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 18.dp),
        contentAlignment = Alignment.CenterEnd
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            StoreFooterBar(viewModel, navHostController)

            Spacer(modifier = Modifier.width(24.dp))

            Icon(
                imageVector = Icons.Filled.Search,
                contentDescription = "search menu button",
                modifier = Modifier
                    .scale(1.3f)
                    .testTag("EXPANDING_STORE_TOP_BAR_SEARCH_ICON")
                    .clickable { viewModel.openSearch() },
                tint = MaterialTheme.colors.secondary
            )
        }
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.BottomCenter
    ) {
        Divider()
    }
}

/**
 * Shown in place of the screen when showErrorDialog is set. "Try again" calls refreshMenu with
 * true, and the two weighted spacers split the free height above and below the message and button
 * so these sit in the middle.
 */
@Composable
fun ErrorState(viewModel: CheckoutViewModel) {
    val context = LocalContext.current

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.weight(1f))

            Text(text = "Something went wrong")

            Button(
                onClick = { viewModel.refreshMenu(context, true) },
                colors = ButtonDefaults.buttonColors(backgroundColor = ColorTokens.accent)
            ) {
                Text("Try again")
            }

            Spacer(modifier = Modifier.weight(1f))

            // Offered only after repeated failures
            if (viewModel.failedAttempts.value > 3) {
                // failedAttempts must exceed 3, so the button appears from the fourth failure on;
                // it recreates the current activity, which again requires the context to be an
                // Activity.
                Button(
                    onClick = { (context as Activity).recreate() },
                    colors = ButtonDefaults.buttonColors(backgroundColor = ColorTokens.accent)
                ) {
                    Text("Restart")
                }
            }
        }
    }
}

/**
 * Caption of a featured card: the weighted spacer pushes the upper-cased name and the price to the
 * bottom of the card, and a null price from formatVariationPrice becomes an empty line.
 */
@Composable
fun ItemSummaryRow(viewModel: CheckoutViewModel, item: Item) {
    val itemName = item.name.uppercase()
    val price = CheckoutViewModel.formatVariationPrice(viewModel, item) ?: ""

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(10.dp)
    ) {
        Spacer(modifier = Modifier.weight(1f))
        ItemTitle(itemName)
        ItemSubtitle(price)
    }
}

/**
 * Item name in the primary font, wrapping to at most five lines before the ellipsis.
 */
@Composable
fun ItemTitle(text: String) {
    Text(
        text = text,
        color = ColorTokens.primary,
        fontSize = 18.sp,
        fontFamily = AppFonts.primary,
        overflow = TextOverflow.Ellipsis,
        maxLines = 5,
        style = MaterialTheme.typography.body1
    )
}

/**
 * Horizontal lazy row with one ItemOptionsSheet card per featured item, emitted only for a
 * non-empty featured list.
 */
@Composable
fun FeaturedItemsList(
    viewModel: CheckoutViewModel,
    modalBottomSheetState: ModalBottomSheetState,
    navHostController: NavHostController
) {
    val featuredItems = viewModel.storeMenu.value?.menu?.featured_items

    if (!featuredItems.isNullOrEmpty()) {
        LazyRow {
            items(featuredItems) { item ->
                ItemOptionsSheet(viewModel, modalBottomSheetState, item)
            }
        }
    }
}

@Composable
fun ItemSubtitle(text: String) {
    Text(
        text = text,
        color = ColorTokens.primary,
        fontSize = 22.sp,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.body2
    )
}

/**
 * Emits the header and the row together and only when the menu has at least one featured item, so
 * the header never appears above an empty row.
 */
@Composable
fun FeaturedSection(
    viewModel: CheckoutViewModel,
    modalBottomSheetState: ModalBottomSheetState,
    navHostController: NavHostController,
    modifier: Modifier
) {
    val featuredItems = viewModel.storeMenu.value?.menu?.featured_items

    if (!featuredItems.isNullOrEmpty()) {
        FeaturedItemsHeader(modifier)
        FeaturedItemsList(
            viewModel = viewModel,
            modalBottomSheetState = modalBottomSheetState,
            navHostController = navHostController
        )
    }
}

/**
 * "FEATURED ITEMS" label, indented 24dp and padded 12dp above and below; the caller's modifier is
 * applied first, which StoreContent uses for start alignment.
 */
@Composable
fun FeaturedItemsHeader(modifier: Modifier) {
    Text(
        text = "FEATURED ITEMS",
        modifier = modifier
            .padding(start = 24.dp)
            .padding(vertical = 12.dp),
        color = MaterialTheme.colors.secondary,
        fontFamily = AppFonts.primary,
        style = MaterialTheme.typography.body1
    )
}

/**
 * Square card sized at 60% of the screen width, with corners rounded by 20% of that side: on a
 * 400dp screen the card is 240dp and the radius 48dp. It is clipped, filled grey, outlined in the
 * secondary colour only when rippleRadius is true, and clickable over its whole area.
 * highlightColor is the content drawn inside the card.
 */
@Composable
fun IconActionButton(
    onClick: () -> Unit,
    rippleRadius: Boolean = false,
    size: Float? = null,
    highlightColor: @Composable () -> Unit,
    cornerSize: Dp? = null
) {
    val cardSize = LocalConfiguration.current.screenWidthDp * 0.6F
    val shape = RoundedCornerShape((0.2F * cardSize).dp)
    val borderColor = if (rippleRadius) MaterialTheme.colors.secondary else Color.Transparent

    Box(
        modifier = Modifier
            .padding(start = 0.dp)
            .width(cardSize.dp)
            .height(cardSize.dp)
            .clip(shape)
            .background(Color.Gray, shape)
            .border(1.dp, borderColor, shape)
            .clickable { onClick() }
    ) {
        highlightColor()
    }
}

/**
 * One menu item row: name with selection badge, sold-out label, description, price and an optional
 * image on the right. A tap anywhere on the row passes the keyboard controller, item, sheet state
 * and scope to PaymentActions.
 */
@Composable
fun ItemCard(
    viewModel: CheckoutViewModel,
    item: Item,
    modalBottomSheetState: ModalBottomSheetState
) {
    val scope = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current
    var screenWidthDp = LocalConfiguration.current.screenWidthDp

    val hasImage = item.image_url != null
    // The image side is 30% of the screen width, or 0 when the item has no image.
    val imageSize = if (hasImage) screenWidthDp * 0.3F else 0.0F
    screenWidthDp -= 48
    // Width of the text column: with a 400dp screen and an image, 400 − 48 = 352, minus a 120dp
    // image and a 24dp gap leaves 208dp; with no image it is the full 352dp.
    val textWidth = screenWidthDp - imageSize - (if (hasImage) 24 else 0)

    // Highlighted when one of the item's variations is in the current selection
    val selected = viewModel.cartStore.cartSelection.value?.items?.map { it.menuItemId }?.let { variationIds ->
        item.variations.any { variationIds.contains(it) }
    } ?: false

    Row(
        modifier = Modifier.clickable {
            // The keyboard is hidden and the item selected, which opens the sheet on this item; a
            // sold-out item is not selected (PaymentActions kind 2).
            PaymentActions(keyboardController, viewModel, item, modalBottomSheetState, scope, 2).invoke()
        },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.width(textWidth.dp)) {
            // With no image there is no 12dp image padding to set the row height, so the text gets
            // its own top gap.
            if (!hasImage) {
                Spacer(modifier = Modifier.height(12.dp))
            }

            // selected only switches the badge's dot on; with no cart selection it is false and
            // the badge space stays empty.
            TextWithInlineBadge(selected, item.name)

            if (viewModel.isItemSoldOut(item)) {
                outOfStockLabel()
            }

            if (item.description != null) {
                Text(
                    text = item.description,
                    modifier = Modifier
                        .padding(vertical = 6.dp)
                        .padding(end = 12.dp),
                    color = MaterialTheme.colors.onPrimary,
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.subtitle1
                )
            }

            val price = CheckoutViewModel.formatVariationPrice(viewModel, item)
            // When formatVariationPrice returns null, no price line is shown.
            if (price != null) {
                Text(
                    text = price,
                    modifier = Modifier.padding(bottom = 12.dp),
                    color = MaterialTheme.colors.secondary,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.body2
                )
            }
        }

        if (item.image_url != null) {
            // The weighted spacer pushes the image to the row's end, after the fixed-width text
            // column.
            Spacer(modifier = Modifier.weight(1f))

            Box(modifier = Modifier.padding(vertical = 12.dp)) {
                AsyncImage(
                    model = item.image_url,
                    contentDescription = item.name + " preview image",
                    modifier = Modifier
                        .size(imageSize.dp)
                        .clip(RoundedCornerShape(15))
                        .background(Color.Black),
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
}

/**
 * Install pill for the instant app; in the installed app it returns at once and takes no space. A
 * tap passes the activity to promptInstall.
 */
@Composable
fun InstantAppInstallBanner(viewModel: CheckoutViewModel, height: Int) {
    val context = LocalContext.current

    if (!isInstantApp2(context)) {
        return
    }

    // The cast comes after the instant-app check and requires the context to be an Activity.
    val activity = context as Activity

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(height.dp)
            .padding(24.dp),
        contentAlignment = Alignment.CenterEnd
    ) {
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(50))
                .background(if (isSystemInDarkTheme()) ColorTokens.surfaceDim else ColorTokens.primary)
                .clickable { viewModel.promptInstall(activity) },
            contentAlignment = Alignment.Center
        ) {
            Row(
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .padding(vertical = 6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.filter_icon),
                    contentDescription = "download full app when in instant app ",
                    tint = MaterialTheme.colors.secondary
                )

                Spacer(modifier = Modifier.width(6.dp))

                Text(
                    text = "INSTALL",
                    color = MaterialTheme.colors.secondary
                )
            }
        }
    }
}

/**
 * Builds the store screen's layers, emitted in this order: preview image, scrolling list, backdrop
 * glow, fading top bar with the back row, view-order button and item sheet handler. The whole menu
 * is a single LazyColumn item, so the list state scrolls inside one tall item. The state is
 * created here and handed to the content and to the top bar.
 */
@Composable
fun StoreScreenColumn(
    viewModel: CheckoutViewModel,
    modalBottomSheetState: ModalBottomSheetState,
    navHostController: NavHostController
) {
    val screenHeight = LocalConfiguration.current.screenHeightDp
    val instantAppOffset = if (isInstantApp2(LocalContext.current)) screenHeight * 0.15F else 0.0F
    // Gap above the header; in the instant app the banner takes 15% of the height out of it.
    // Example: an 800dp screen gives 800 / 6.2 ≈ 129dp, while in the instant app the banner is
    // 120dp and the spacer about 9dp, so the header starts at about the same place.
    val headerOffset = screenHeight / 6.2 - instantAppOffset

    val listState = rememberLazyListState()

    StorePreviewImage(viewModel.storeMenu.value?.photo)

    LazyColumn(
        modifier = Modifier.testTag("STORE_SCREEN_LAZY_COLUMN"),
        state = listState
    ) {
        item {
            Spacer(modifier = Modifier.height(headerOffset.dp))
            // The same 15% is passed as the banner height, and toInt drops the fraction; in the
            // installed app the banner returns without drawing.
            InstantAppInstallBanner(viewModel, instantAppOffset.toInt())
            MenuHeader(viewModel, navHostController)
            StoreContentContainer(viewModel, modalBottomSheetState, navHostController, listState)
        }
    }

    ScreenBackdrop()

    StoreScrollBehavior(viewModel, listState, navHostController)

    ViewOrderButton(viewModel, navHostController)

    ItemSheetHandler(viewModel, modalBottomSheetState)
}

/**
 * Options button: a circled vertical-dots icon turned 90 degrees that toggles menuVisible on each
 * tap. The dropdown shares that state and sits in the same column, so it opens anchored to this
 * column.
 */
@Composable
fun StoreFooterBar(
    viewModel: CheckoutViewModel,
    navHostController: NavHostController,
    color: Color = MaterialTheme.colors.secondary
) {
    val menuVisible = remember { mutableStateOf(false) }

    Column {
        Icon(
            imageVector = Icons.Filled.MoreVert,
            contentDescription = "additional options. tab, past orders and, sign out",
            modifier = Modifier
                .border(2.dp, color, CircleShape)
                .rotate(90.0F)
                .clickable { menuVisible.value = !menuVisible.value },
            tint = color
        )

        AnimatedOrderPanel(viewModel, navHostController, menuVisible)
    }
}

/**
 * Shown when today has no periods: the same text style and dot geometry as PeriodRow, with the dot
 * always in the disabled colour.
 */
@Composable
fun StoreClosedMessage(indicatorSize: Int) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "Store is closed today",
            fontFamily = AppFonts.secondary,
            style = MaterialTheme.typography.subtitle1
        )

        Spacer(modifier = Modifier.width((indicatorSize / 2).dp))

        Box(
            modifier = Modifier
                .size(indicatorSize.dp)
                .background(ColorTokens.disabled, CircleShape)
        )
    }
}

/**
 * Full-size vertical fade from transparent to black, at 80% opacity by default, clipped to the
 * given shape.
 */
@Composable
fun GradientBackground(
    shape: Shape = RectangleShape,
    alpha: Float = 0.8f
) {
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth()
            .clip(shape)
            .background(
                brush = Brush.verticalGradient(listOf(Color.Transparent, Color.Black)),
                alpha = alpha
            )
    )
}

/** Discover's header (ScreenContentLambda kind 3): its title. */
@Composable
fun StoreHeader(controller: app.pastorders.ui.OrderController, modifier: Modifier) {
    Text("Discover", modifier, fontSize = 28.sp, fontFamily = AppFonts.semiBold)
}
}
