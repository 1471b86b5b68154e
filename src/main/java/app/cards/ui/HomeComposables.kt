/*
 * Builds the home screen UI in Jetpack Compose. HomeScreen passes a refresh callback to
 * HomeScaffold, which hides the keyboard, runs that callback once, makes Back finish the activity,
 * and wraps ScanScreenLayout in a modal bottom sheet. That sheet's state is shared with
 * LocationBottomSheet. The smaller composables read shared state while composing
 * (BankLinkStatus.notRequestedState, AuthManager and isMobile) to choose which header, buttons and
 * placeholder appear. Taps are sent to string routes on the NavHostController. A LinkedHashMap
 * extension at the end picks out the navigation argument keys that are non-null, not nullable and
 * have no default.
 */
package app.cards.ui

import android.app.Activity
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FabPosition
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavArgument
import androidx.navigation.NavHostController
import digital.purs.androidpurs.R
import app.signin.AuthManager
import app.compose.lambdas.RequestStates as BankLinkStatus
import app.ui.LocationBottomSheet
import app.permission.PermissionViewModel
import app.permission.ScanScreenLayout
import androidx.compose.runtime.currentComposer
import app.compose.lambdas.RequestState
import app.scan.ScanDataState
import app.pastorders.ui.OrderController
import app.ui.components.LabeledIconButton
import app.util2.shimmerBrush
import app.ui.locationItems
import app.ui.theme.BadgeColor
import app.ui.theme.PrimaryFontFamily
import app.ui.theme.SecondaryFontFamily
import app.environment.AppEnvironment.isInstantApp2 as isMobile
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState

@Composable
fun LoadingPlaceholder() {
    // Same horizontal padding, 85 dp height and 16 percent corner rounding as BankLinkButton, so
    // the placeholder fills exactly the slot the button or linked-bank header takes once loading
    // ends.
    val modifier = Modifier
        .padding(horizontal = 24.dp)
        .height(85.dp)
        .clip(RoundedCornerShape(16))
    // The first and last shimmer colours are equal, so the gradient starts and ends on the same
    // shade as it sweeps across the box.
    Box(
        modifier = modifier.shimmerBrush(
            listOf(
                Color(4292269782L),
                Color(4290953922L),
                Color(4292269782L)
            )
        ).fillMaxWidth()
    )
}

@Composable
fun ReadyToJoinSection() {
    Column(
        modifier = Modifier.padding(vertical = 6.dp)
    ) {
        Text(
            text = "READY TO JOIN?",
            fontSize = 14.sp,
            fontFamily = SecondaryFontFamily
        )
        Spacer(modifier = Modifier.height(6.dp))
        // Icon and Label
        Row(verticalAlignment = Alignment.CenterVertically) {
            // SecureConnectSection emits an Icon and a Text with no layout of its own, so they
            // land in this Row and sit side by side, vertically centred.
            SecureConnectSection()
        }
    }
}

@Composable
fun SecureConnectSection() {
    // The 12 dp end padding is the only gap between the icon and the label, because the caller's
    // Row adds no spacing.
    Icon(
        painter = painterResource(R.drawable.account_outline),
        contentDescription = "bank account icon",
        modifier = Modifier
            .padding(end = 12.dp)
    )
    Text(
        text = "Securely connect to paybridge",
        fontSize = 16.sp,
        fontFamily = PrimaryFontFamily
    )
}

@Composable
fun HomeNavigation(
    viewModel: PermissionViewModel,
    navHostController: NavHostController
) {
    // visible is fixed to true, so the button stays shown for as long as the caller keeps this
    // composable in the tree; showing or hiding it is decided by the caller's branch.
    AnimatedVisibility(
        visible = true,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        BankLinkButton(viewModel, navHostController)
    }
}

@Composable
fun BankLinkButton(
    viewModel: PermissionViewModel,
    navHostController: NavHostController
) {
    // An Int argument to RoundedCornerShape is a percentage of the button's size, not dp.
    val shape = RoundedCornerShape(16)

    // Determine the route based on the device check
    val route = if (isMobile(LocalContext.current)) {
        "location_list"
    } else {
        "customTabBar"
    }
    // The route is computed once per composition and captured by the click lambda. For example,
    // when isMobile returns true, the navigator receives "location_list".
    Button(
        onClick = { viewModel.navigator.startPlaidLink(route, navHostController) },
        modifier = Modifier
            .padding(horizontal = 24.dp)
            .height(85.dp)
            .testTag("BANK_LINK_BUTTON_TAG")
            .fillMaxWidth(),
        shape = shape
    ) {
        ReadyToJoinSection()
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LocationsContent(
    viewModel: PermissionViewModel,
    paddingValues: PaddingValues,
    navHostController: NavHostController,
    multiUseBottomSheetState: ModalBottomSheetState
) {
    val coroutineScope = rememberCoroutineScope()
    // The Scaffold's inner padding is applied to the list so items are not drawn under the
    // scaffold's own slots.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
    ) {
        // The same coroutine scope and sheet state reach every location item, so any item can
        // drive the one shared bottom sheet.
        locationItems(viewModel, navHostController, coroutineScope, multiUseBottomSheetState)
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LocationsScaffold(
    viewModel: PermissionViewModel,
    navHostController: NavHostController,
    multiUseBottomSheetState: ModalBottomSheetState,
    onRefresh: (Context) -> Unit
) {
    // The refresh state is created with isRefreshing = false; whether the indicator shows depends
    // only on the value passed here on each composition.
    val swipeRefreshState = rememberSwipeRefreshState(isRefreshing = false)
    val context = LocalContext.current
    // The scan button is a centred floating action button that navigates to "scan_qr"; it does not
    // use ScanQrSection's bottom-end placement.
    Scaffold(
        modifier = Modifier.testTag("LOCATIONS_SCAFFOLD_TAG"),
        backgroundColor = MaterialTheme.colors.primaryVariant,
        floatingActionButton = {
            ScanQrButton(Modifier) { navHostController.navigate("scan_qr") }
        },
        floatingActionButtonPosition = FabPosition.Center
    ) { innerPadding ->
        SwipeRefresh(
            state = swipeRefreshState,
            onRefresh = { onRefresh(context) }
        ) {
            // The refresh callback receives the context captured from LocalContext when this
            // scaffold composed.
            LocationsContent(viewModel, innerPadding, navHostController, multiUseBottomSheetState)
        }
    }
    // Composed after the Scaffold, outside its content, so it is called on every composition of
    // LocationsScaffold whatever the list shows.
    NotificationHandler(viewModel)
}

@Composable
fun HomeScreen(
    viewModel: PermissionViewModel,
    navHostController: NavHostController,
    scanData: ScanDataState? = null,
    pointsVM: OrderController? = null
) {
    // The bottom sheet state is left at HomeScaffold's default, so each HomeScreen gets its own
    // sheet state, starting hidden.
    HomeScaffold(
        viewModel,
        navHostController,
        onRefresh = app.permission.NotificationHandler(viewModel, 0),
        scanData = scanData,
        pointsVM = pointsVM
    )
}

@OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
@Composable
fun HomeScaffold(
    viewModel: PermissionViewModel,
    navHostController: NavHostController,
    multiUseBottomSheetState: ModalBottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden),
    onRefresh: (Context) -> Unit,
    scanData: ScanDataState?,
    pointsVM: OrderController? = null
) {
    // The same context is used for the activity cast, the initial refresh and the bottom sheet.
    val context = LocalContext.current
    // Requires LocalContext to be the Activity itself; any other context type fails this cast
    // during composition.
    val activity = context as Activity
    val keyboardController = LocalSoftwareKeyboardController.current
    // A Unit key runs this once when the scaffold enters composition, not on each recomposition.
    LaunchedEffect(Unit) {
        keyboardController?.hide()
    }
    // Back closes the whole activity instead of popping the navigation back stack, so the home
    // screen acts as the task root.
    BackHandler {
        activity.finish()
    }
    // Runs the refresh once on entry. Later refreshes come only from places that call onRefresh
    // again, such as the bottom sheet or the scan layout it is passed to.
    LaunchedEffect(Unit) {
        onRefresh(context)
    }
    // Both the sheet content and the main layout get multiUseBottomSheetState, so either one can
    // read or change the same sheet.
    ModalBottomSheetLayout(
        sheetContent = {
            LocationBottomSheet(multiUseBottomSheetState, context, onRefresh)
        },
        sheetState = multiUseBottomSheetState,
        sheetShape = RectangleShape,
        sheetElevation = 0.dp,
        sheetBackgroundColor = MaterialTheme.colors.primary
    ) {
        ScanScreenLayout(viewModel, navHostController, multiUseBottomSheetState, onRefresh, 0, 1, pointsVM).invoke(currentComposer, 0)
    }
}

@Composable
fun NotificationsButton(
    navHostController: NavHostController,
    viewModel: PermissionViewModel
) {
    Box(
        modifier = Modifier
            .clip(CircleShape)
            .background(MaterialTheme.colors.primary)
            .size(50.dp)
            .testTag("HOME_NOTIFICATIONS_BUTTON")
            .clickable { navHostController.navigate("notifications") },
        contentAlignment = Alignment.Center
    ) {
        // A count of zero or below shows the plain outlined bell; any positive count shows the
        // filled icon with a badge dot.
        if (viewModel.unreadNotificationCount.value > 0) {
            // Base icon (bottom layer)
            Icon(
                painter = painterResource(R.drawable.circle_notifications_2_fill),
                contentDescription = "Go to the notifications page",
                tint = MaterialTheme.colors.surface
            )
            // Badge dot drawn over the base icon
            Icon(
                painter = painterResource(R.drawable.solid_ellipse),
                contentDescription = "Go to the notifications page",
                tint = BadgeColor
            )
        } else {
            // The fallback uses a built-in Material vector instead of the drawable resources used
            // in the badge branch.
            Icon(
                imageVector = Icons.Outlined.Notifications,
                contentDescription = "Go to the notifications page",
                tint = MaterialTheme.colors.surface
            )
        }
    }
}

@Composable
fun ScanQrSection(
    onClick: () -> Unit
) {
    // The box fills the available space so that BottomEnd alignment pins the button to the
    // lower-right corner.
    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        ScanQrButton(
            modifier = Modifier.align(Alignment.BottomEnd),
            onClick = onClick
        )
    }
}

@Composable
fun ScanQrButton(
    modifier: Modifier,
    onClick: () -> Unit
) {
    // The padding comes after the caller's modifier and inside the button's modifier chain, so it
    // keeps the button 24 dp from whatever edge the caller aligns it to.
    FloatingActionButton(
        onClick = { onClick() },
        modifier = modifier
            .testTag("SCAN_QR_BUTTON_TAG")
            .padding(24.dp),
        backgroundColor = MaterialTheme.colors.surface,
        contentColor = MaterialTheme.colors.onPrimary
    ) {
        Text(text = "Scan Store Qr Code", color = MaterialTheme.colors.primary)
    }
}

@Composable
fun SettingsButton(
    navHostController: NavHostController
) {
    // Clip comes before background, so the background is painted in a 50 dp circle. Clickable
    // comes last, so the ripple and tap area follow that clipped circle.
    Box(
        modifier = Modifier
            .clip(CircleShape)
            .background(MaterialTheme.colors.primary)
            .size(50.dp)
            .testTag("HOME_SETTINGS_BUTTON")
            .clickable { navHostController.navigate("settings") },
        contentAlignment = Alignment.Center
    ) {
        Icon(
            imageVector = Icons.Filled.Settings,
            contentDescription = "Go to the settings page",
            tint = MaterialTheme.colors.surface
        )
    }
}

@Composable
fun WelcomeMessage(
    modifier: Modifier = Modifier
) {
    // The caller's modifier is extended, not replaced, so its layout settings keep applying along
    // with the test tag.
    Column(
        modifier = modifier.testTag("LOCATIONS_WELCOME_MESSAGE")
    ) {
        // Retrieve user name from the authenticated user
        val userName = AuthManager.userName.value
        // Render the message
        Text(
            text = if (!userName.isNullOrEmpty()) "Welcome, $userName \uD83D\uDC4B" else "Welcome \uD83D\uDC4B",
            color = MaterialTheme.colors.surface,
            fontSize = 28.sp,
            fontFamily = PrimaryFontFamily
        )
    }
}

/**
 * Reads the status during composition, so the content switches when notRequestedState changes,
 * provided that value is observable Compose state.
 */
@Composable
fun HomeStateContent(
    viewModel: PermissionViewModel,
    navHostController: NavHostController
) {
    // Get the current state of the request
    val state = BankLinkStatus.notRequestedState.value
    // Render content based on the state
    when (state) {
        // Only a request in progress gets the shimmer placeholder.
        RequestState.BEING_REQUESTED -> {
            // Display loading placeholder
            LoadingPlaceholder()
        }
        // Only SUCCESS_WITH_DETAILS shows the linked-bank header; SUCCESS_WITHOUT_DETAILS falls
        // through to the else branch below.
        RequestState.SUCCESS_WITH_DETAILS -> {
            // Show the bank card header
            DetailsMessage(viewModel, Modifier.testTag("HOME_LINKED_BANK_CARD"))
        }
        else -> {
            // Show the home navigation if the device check fails
            if (!isMobile(LocalContext.current)) {
                // When isMobile returns true, the else branch draws nothing.
                HomeNavigation(viewModel, navHostController)
            }
        }
    }
}

@Composable
fun HomeLayout(
    navHostController: NavHostController,
    viewModel: PermissionViewModel
) {
    // Settings is always shown at the start of the row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(12.dp)
    ) {
        SettingsButton(navHostController)
        // The weighted spacer takes all remaining width, pushing the notifications button to the
        // far end.
        Spacer(modifier = Modifier.weight(1f))
        // Notifications appear only when the user is signed in and isMobile returns false.
        if (!AuthManager.isSignedOut() && !isMobile(LocalContext.current)) {
            NotificationsButton(navHostController, viewModel)
        }
    }
}

@Composable
fun HomeNavigationButtons(
    navHostController: NavHostController,
    viewModel: PermissionViewModel
) {
    // Both success states show the Transactions and Orders buttons; BEING_REQUESTED and every
    // other state show none.
    val state = BankLinkStatus.notRequestedState.value
    // Conditionally show navigation buttons based on the state
    if ((state == RequestState.SUCCESS_WITH_DETAILS) ||
        (state == RequestState.SUCCESS_WITHOUT_DETAILS)) {
        LabeledIconButton(
            icon = ImageVector.vectorResource(R.drawable.receipt_long),
            label = "Transactions",
            fontSize = 18.sp,
            contentDescription = "Go to the transcations page.",
            showLabel = true,
            modifier = Modifier.testTag("HOME_TRANSACTIONS_BUTTON"),
            tint = MaterialTheme.colors.surface,
            onClick = { navHostController.navigate("transactions") }
        )
        LabeledIconButton(
            icon = ImageVector.vectorResource(R.drawable.cart),
            label = "Orders",
            fontSize = 18.sp,
            contentDescription = "Go to the orders page.",
            showLabel = true,
            modifier = Modifier.testTag("HOME_ORDERS_BUTTON"),
            tint = MaterialTheme.colors.surface,
            onClick = { navHostController.navigate("orders") }
        )
        // Rewards also depends on isMobile. Unlike the other two buttons, it calls the view model
        // instead of navigating directly, and it gets a 3 dp start inset.
        if (!isMobile(LocalContext.current)) {
            LabeledIconButton(
                icon = ImageVector.vectorResource(R.drawable.reward),
                label = "Rewards",
                fontSize = 18.sp,
                contentDescription = "Go to the rewards page.",
                showLabel = true,
                modifier = Modifier
                    .padding(start = 3.dp)
                    .testTag("HOME_REWARDS_BUTTON"),
                tint = MaterialTheme.colors.surface,
                onClick = { viewModel.openRewards() }
            )
        }
    }
}

/**
 * Collects the keys whose argument is present, not nullable and has no default value,
 * keeping only those that satisfy the condition.
 * @param condition The condition (predicate) that must be satisfied by the keys
 * @return A list of keys that match the condition
 */
fun LinkedHashMap<String, NavArgument?>.filterKeysByPredicate(
    condition: (String) -> Boolean
): List<String> {
    // filterValues keeps the map's insertion order, so the result follows the order the arguments
    // were added. Example: for {"id" present, not nullable, no default; "q" nullable; "x" null}
    // with condition { it.startsWith("i") }, "q" and "x" are dropped by the value test and the
    // result is ["id"]. An empty map or no matches gives an empty list.
    return filterValues { it != null && !it.isNullable && !it.isDefaultValuePresent }
        .keys
        .filter(condition)
}
