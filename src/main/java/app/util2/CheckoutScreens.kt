/*
 * Builds the Compose UI for the checkout screen. CheckoutRoute is the entry point: it sends
 * signed-out users to login, loads the cart and checks Google Pay, then wraps the cart scaffold in
 * two modal bottom sheets and draws dialogs and overlays on top. Almost all state lives in
 * CheckoutViewModel (payment type, menu and dialog flags, loading and payment-in-progress), so
 * composables read its state values and write them from click handlers, and recomposition follows
 * the view model. PaymentSection picks the Purs or Google Pay section from the chosen payment
 * type, and both sections first check store hours with isOpenNow. Shared pieces such as
 * ProductCard, PillButton, LogoImage and ModificationLine size themselves from the screen's dp
 * dimensions.
 */
@file:OptIn(ExperimentalMaterialApi::class)

package app.util2

import android.app.Activity
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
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
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import app.compose.lambdas.RequestStates
import app.checkout.CheckoutViewModel
import app.checkout.PaymentType
import app.checkout.ScreenContentLambda2
import app.checkout.CartActionLambda
import app.ui.screens.ScreenActionLambda
import app.eula.ScreenContentLambda as CartScaffold
import app.checkout.CartAction
import config.FeatureFlags
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Add
import digital.purs.androidpurs.R
import digital.purs.androidpurs.screens.store.Item
import digital.purs.androidpurs.screens.store.Modification
import digital.purs.androidpurs.screens.store.StoreMenuData
import digital.purs.androidpurs.screens.discover.featured.UserInfo
import images.ItemThumbnail
import kotlinx.coroutines.launch
import app.checkout2.SelectionItem as CartItem
import app.cart.CartManager
import app.hours.ScheduleUtils.isOpenNow
import androidx.activity.result.contract.ActivityResultContracts
import app.signin.AuthManager
import theme.AppColors
import theme.AppFonts

@Composable
fun LogoImage(
    painter: Painter,
    contentDescription: String,
    modifier: Modifier,
) {
    // The target width is 16% of the screen width, but widthIn(min = 70.dp) comes first in the
    // chain, so width() is held to at least 70dp. On a 400dp screen that gives 64dp, shown as
    // 70dp; on a 500dp screen it gives 80dp, used as is.
    val width = LocalConfiguration.current.screenWidthDp * 0.16f
    Image(
        painter = painter,
        contentDescription = contentDescription,
        modifier = modifier
            .widthIn(min = 70.dp)
            .width(width.dp), // Adjusted dynamically based on screen width
    )
}

@Composable
fun PursLogo(modifier: Modifier = Modifier) {
    // The dark artwork is used on a light theme and the light artwork on a dark theme, so the mark
    // contrasts with the background.
    val logo = if (!isSystemInDarkTheme()) {
        R.drawable.purs_dark_logo
    } else {
        R.drawable.purs_light_logo
    }
    LogoImage(
        painter = painterResource(id = logo),
        contentDescription = "purs logo",
        modifier = modifier,
    )
}

@Composable
fun GooglePayLogo(modifier: Modifier = Modifier) {
    LogoImage(
        painter = painterResource(id = R.drawable.pay),
        contentDescription = "Google Pay mark",
        modifier = modifier,
    )
}

@Composable
fun PaymentButton(
    content: @Composable () -> Unit = {}
) {
    // The clip and the border use the same 50% rounded shape, so at 48dp high the ends are half
    // circles with a 24dp radius. The box adds no padding or alignment, so callers lay out their
    // own content inside the pill.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .defaultMinSize(minWidth = 168.dp)
            .clip(RoundedCornerShape(percent = 50))
            .border(
                width = 1.dp,
                color = Color(0xFF747775),
                shape = RoundedCornerShape(percent = 50)
            ),
    ) {
        content()
    }
}

@Composable
fun PaymentMethodPicker(
    viewModel: CheckoutViewModel,
    navHostController: NavHostController,
) {
    // The expanded flag lives in the view model rather than in remember, so it persists across
    // recompositions. The same flag drives both the chevron angle and the DropdownMenu below.
    val isExpanded = viewModel.isPaymentMenuExpanded
    // The chevron_up icon points left (-90) while the menu is open and right (90) while it is
    // closed.
    val angle = if (isExpanded.value) -90f else 90f
    val pickerHeight = 50.dp
    // The DropdownMenu is a child of this Column, so it opens anchored to the 50dp picker. Tapping
    // anywhere on the bordered area toggles it.
    Column(
        modifier = Modifier
            .height(pickerHeight)
            .border(1.dp, MaterialTheme.colors.onBackground, RoundedCornerShape(8.dp))
            .clickable { isExpanded.value = !isExpanded.value }
            .testTag("PAYMENT_METHOD_PICKER_BUTTON"),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "PAYMENT METHOD",
                modifier = Modifier.padding(start = 24.dp),
                fontSize = 14.sp,
            )
            Spacer(Modifier.weight(1f))
            // The logo is squared to the picker's 50dp height and aligned to the bottom of the
            // row. It shows whichever payment type the view model currently holds.
            SelectedPaymentMethod(
                paymentType = viewModel.paymentType.value,
                modifier = Modifier
                    .size(pickerHeight)
                    .align(Alignment.Bottom),
            )
            Icon(
                painter = painterResource(id = R.drawable.chevron_up_24),
                contentDescription = "payment selection",
                modifier = Modifier
                    .rotate(angle)
                    .padding(start = 6.dp)
                    .padding(end = 6.dp),
            )
        }
        // This handler closes the menu only on dismissal (a tap outside or back). Choosing an
        // option calls setPaymentType, and nothing in this file resets the flag at that point.
        DropdownMenu(
            expanded = isExpanded.value,
            onDismissRequest = { isExpanded.value = false },
            modifier = Modifier.background(MaterialTheme.colors.surface),
        ) {
            PaymentMethodOptions(viewModel, navHostController)
        }
    }
}

@Composable
fun PaymentMethodOptions(
    viewModel: CheckoutViewModel,
    navHostController: NavHostController,
) {
    val spacing = 24.dp
    val configuration = LocalConfiguration.current
    // Options scale with the screen. An 800dp-tall, 400dp-wide screen gives rows at least 56dp
    // high and 200dp wide.
    val optionHeight = configuration.screenHeightDp * 0.07f
    val optionWidth = configuration.screenWidthDp * 0.5f
    // Supported methods are matched as plain strings, so the Google Pay row appears only when the
    // list holds exactly "GOOGLE_PAY".
    if (viewModel.supportedPaymentMethods.contains("GOOGLE_PAY")) {
        Row(
            modifier = Modifier
                .clickable { viewModel.setPaymentType(PaymentType.GOOGLE_PAY) }
                .padding(horizontal = 12.dp)
                .padding(bottom = 12.dp)
                .heightIn(min = optionHeight.dp)
                .widthIn(min = optionWidth.dp)
                .testTag("GOOGLE_PAY_DROPDOWN_OPTION"),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            GooglePayLogo()
            Spacer(Modifier.width(spacing))
            Text(
                "Google Pay",
                color = MaterialTheme.colors.onBackground,
                fontSize = 16.sp,
                fontFamily = AppFonts.regular,
            )
        }
    }
    // The divider counts every supported method except "APPLE_PAY". ["GOOGLE_PAY", "PURS"] has
    // two, so a divider is drawn; ["PURS", "APPLE_PAY"] has one, so none is.
    val filteredPaymentTypes = viewModel.supportedPaymentMethods.filter { it != "APPLE_PAY" }
    if (filteredPaymentTypes.size > 1) Divider()
    if (viewModel.supportedPaymentMethods.contains("PURS")) {
        // The user info is read from RequestStates.emptyRequestState. When there is no user, no
        // bank account list, or an empty list, the link-bank row is shown instead and the function
        // returns before the Purs row is drawn.
        if ((RequestStates.emptyRequestState.value as UserInfo?)?.bankAccounts?.firstOrNull() == null) {
            LinkBankOption(viewModel, navHostController)
            return
        }
        Row(
            modifier = Modifier
                .clickable { viewModel.setPaymentType(PaymentType.PURS) }
                .padding(horizontal = 12.dp)
                .padding(top = 12.dp)
                .heightIn(min = optionHeight.dp)
                .widthIn(min = optionWidth.dp)
                .testTag("PURS_DROPDOWN_OPTION"),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            PursLogo()
            Spacer(Modifier.width(spacing))
            Text(
                "Pay with Purs",
                color = MaterialTheme.colors.onBackground,
                fontSize = 16.sp,
                fontFamily = AppFonts.regular,
            )
        }
    }
}

@Composable
fun LinkBankOption(
    viewModel: CheckoutViewModel,
    navHostController: NavHostController,
) {
    val configuration = LocalConfiguration.current
    val optionHeight = configuration.screenHeightDp * 0.07f
    val optionWidth = configuration.screenWidthDp * 0.5f
    Row(
        modifier = Modifier
            .clickable { CartActionLambda(viewModel, navHostController, 2).invoke() }
            .padding(horizontal = 12.dp)
            .padding(top = 12.dp)
            .heightIn(min = optionHeight.dp)
            .widthIn(min = optionWidth.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PursLogo()
        Spacer(Modifier.width(24.dp))
        Text(
            "Link Bank & Pay w/ Purs",
            color = MaterialTheme.colors.onBackground,
            fontSize = 18.sp,
        )
    }
}

@Composable
fun SelectedPaymentMethod(paymentType: PaymentType, modifier: Modifier) {
    // Only PURS and GOOGLE_PAY get a tag and a logo. Any other type gets an empty tag and draws
    // nothing.
    val testTag = when (paymentType) {
        PaymentType.PURS -> "PURS_DEFAULT_PAYMENT_METHOD"
        PaymentType.GOOGLE_PAY -> "GOOGLE_PAY_DEFAULT_PAYMENT_METHOD"
        else -> ""
    }
    val taggedModifier = modifier.testTag(testTag)
    when (paymentType) {
        PaymentType.PURS -> PursLogo(taggedModifier)
        PaymentType.GOOGLE_PAY -> GooglePayLogo(taggedModifier)
        else -> {}
    }
}

@Composable
fun ProductCard(
    onClick: () -> Unit,
    backgroundColor: Color,
    borderColor: Color,
    elevated: Boolean,
    content: @Composable () -> Unit,
) {
    val shape = RoundedCornerShape(8.dp)
    // The card is 40% of the screen width, truncated to whole dp: 411dp gives 164.4, which becomes
    // 164dp.
    val cardWidth = (LocalConfiguration.current.screenWidthDp * 0.4f).toInt()
    val cardHeight = 50.dp
    // The shadow sits on an outer Box so the inner Box's clip cannot cut it off. Unelevated cards
    // pass an empty Modifier.
    Box(
        modifier = if (elevated) Modifier.shadow(elevation = 10.dp, shape = shape) else Modifier,
    ) {
        Box(
            modifier = Modifier
                .size(width = cardWidth.dp, height = cardHeight)
                .clip(shape)
                .border(1.dp, borderColor, shape)
                .background(backgroundColor)
                .clickable { onClick() },
        ) {
            content()
        }
    }
}

@Composable
fun QuantityLabel(quantity: String) {
    // The end and bottom padding shift the number slightly up and left inside the 30dp accent
    // circle.
    Box(
        modifier = Modifier
            .clip(CircleShape)
            .size(30.dp)
            .background(AppColors.accent)
            .padding(end = 1.dp, bottom = 2.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = quantity,
            color = Color.White,
            fontSize = 16.sp,
            fontFamily = AppFonts.semiBold,
        )
    }
}

@Composable
fun ClosedMerchantNotice(viewModel: CheckoutViewModel) {
    // While the store is open the text is a single space rather than empty, so the box still takes
    // up one line of text height either way.
    val notice = if (isOpenNow(viewModel.storeMenu.value?.periods)) " " else
        "This merchant is currently closed. We apologize for the inconvenience"
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = notice,
            fontSize = 16.sp,
            fontFamily = AppFonts.regular,
        )
    }
}

@Composable
fun ServiceZoneDropdown(viewModel: CheckoutViewModel, width: Int) {
    // The open flag is kept in the view model. ServiceZoneSelector's card sets it to true and
    // dismissal sets it to false. The width in dp is supplied by the caller to match the card.
    DropdownMenu(
        expanded = viewModel.isServiceZoneMenuExpanded.value,
        onDismissRequest = { viewModel.isServiceZoneMenuExpanded.value = false },
        modifier = Modifier
            .width(width.dp)
            .padding(0.dp),
    ) {
        ServiceZones(viewModel)
    }
}

@Composable
fun ServiceZoneSelector(viewModel: CheckoutViewModel, width: Int) {
    // DropdownMenu is shown as a popup, so emitting it before the card does not push the card
    // along the caller's Row.
    ServiceZoneDropdown(viewModel, width)
    ProductCard(
        onClick = { viewModel.isServiceZoneMenuExpanded.value = true },
        backgroundColor = MaterialTheme.colors.background,
        borderColor = MaterialTheme.colors.onSurface,
        elevated = false,
    ) {
        // The card shows the cart selection's ticket_name, or an empty label when there is no
        // selection yet.
        DiningOptionHeader(viewModel.cartStore.cartSelection.value?.ticket_name ?: "")
    }
}

@Composable
fun DiningOptionHeader(label: String) {
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 12.dp)
    ) {
        Icon(
            painter = painterResource(id = R.drawable.logo_24),
            contentDescription = "choose dining table or takeout button",
        )
        Text(
            text = label,
            fontSize = 16.sp,
            fontFamily = AppFonts.regular,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.body1,
        )
    }
}

@Composable
fun CartActionsRow(
    viewModel: CheckoutViewModel,
    navHostController: NavHostController,
    modifier: Modifier = Modifier,
) {
    // This uses the same 40% width as ProductCard's own width, so the service zone dropdown opens
    // exactly as wide as its card.
    val cardWidth = (LocalConfiguration.current.screenWidthDp * 0.4f).toInt()
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 12.dp)
            .padding(horizontal = 24.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ServiceZoneSelector(viewModel, cardWidth)
        Spacer(Modifier.weight(1f))
        AddItemsCard(navHostController)
    }
}

@Composable
fun AddItemsCard(navHostController: NavHostController) {
    ProductCard(
        onClick = { navHostController.popBackStack() },
        backgroundColor = MaterialTheme.colors.onBackground,
        borderColor = Color.Transparent,
        elevated = true,
    ) {
        AddItemsRow()
    }
}

@Composable
fun AddItemsRow() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 12.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = "Add Items",
                color = MaterialTheme.colors.background,
                fontSize = 16.sp,
                fontFamily = AppFonts.regular,
                textAlign = TextAlign.Center,
            )
            Spacer(
                Modifier
                    .widthIn(min = 12.dp)
                    .weight(1f)
            )
            Icon(
                imageVector = Icons.Filled.Add,
                contentDescription = "add more items to cart",
                tint = MaterialTheme.colors.background,
            )
        }
    }
}

@Composable
fun TipSection(viewModel: CheckoutViewModel, modifier: Modifier = Modifier) {
    // A missing selection counts as a zero tip. The amount is turned into a string and then
    // formatted with formatPrice.
    val tipAmount = viewModel.cartStore.cartSelection.value?.tip ?: 0
    val tipText = CheckoutViewModel.formatPrice(tipAmount.toString())
    // Unlike the payment picker, this open flag is local remember state. It resets to closed
    // whenever TipSection leaves composition, for example when the LazyColumn scrolls it away.
    val expanded = remember { mutableStateOf(false) }
    val angle = if (expanded.value) -90f else 90f
    Box(modifier = modifier) {
        Row(
            modifier = Modifier
                .height(50.dp)
                .fillMaxWidth()
                .clickable { expanded.value = !expanded.value }
                .border(1.dp, MaterialTheme.colors.onBackground, RoundedCornerShape(8.dp))
                .testTag("TIP_ROW_BUTTON"),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "TIP",
                modifier = Modifier.padding(start = 24.dp),
                fontSize = 14.sp,
                style = MaterialTheme.typography.body1,
            )
            Spacer(Modifier.weight(1f))
            Text(
                text = tipText,
                color = MaterialTheme.colors.onBackground,
                style = MaterialTheme.typography.body1,
            )
            Icon(
                painter = painterResource(id = R.drawable.chevron_up_24),
                contentDescription = "tip selection",
                modifier = Modifier
                    .rotate(angle)
                    .padding(horizontal = 6.dp),
            )
        }
        // TipDropdown is placed inside the same Box as the row, so the row acts as its anchor and
        // both read and write the same expanded state.
        TipDropdown(viewModel, expanded)
    }
}

@Composable
fun TotalRow(
    total: String,
    isLoading: Boolean = false
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // Both the label and the amount use loadingPlaceholder, so the whole row shows as
        // placeholders while isLoading is true.
        Text(
            text = "Total",
            fontSize = 16.sp,
            fontFamily = AppFonts.semiBold,
            modifier = Modifier.loadingPlaceholder(isLoading),
            color = MaterialTheme.colors.onBackground
        )

        Spacer(modifier = Modifier.weight(1f))

        Text(
            text = total,
            fontSize = 16.sp,
            fontFamily = AppFonts.semiBold,
            modifier = Modifier.loadingPlaceholder(isLoading),
            color = MaterialTheme.colors.onBackground
        )
    }
}

@Composable
fun SheetContent(
    viewModel: CheckoutViewModel,
    navHostController: NavHostController,
    sheetState: ModalBottomSheetState,
    tosBottomSheetState: ModalBottomSheetState,
) {
    // The inner sheet's content depends on itemAction. ITEM_UPDATE shows the add-to-cart sheet for
    // editing, PAY_WITH_PURS shows the store sheet with access to the terms sheet, and any other
    // action leaves the sheet empty.
    when (viewModel.itemAction.value) {
        CartAction.ITEM_UPDATE -> {
            addToCartSheet(viewModel, sheetState, true)
        }
        CartAction.PAY_WITH_PURS -> {
            StoreSheet(viewModel, sheetState, tosBottomSheetState, navHostController)
        }
        else -> {}
    }
}

@Composable
fun CartAlertDialog(viewModel: CheckoutViewModel, confirmButton: @Composable () -> Unit) {
    // Nothing is composed while showAlert is false. Dismissing only clears the flag, and the title
    // always comes from alertMessage.
    if (!viewModel.showAlert.value) return
    AlertDialog(
        onDismissRequest = { viewModel.showAlert.value = false },
        confirmButton = { confirmButton() },
        title = { Text(viewModel.alertMessage.value) },
    )
}

@Composable
fun ConfirmationDialog(viewModel: CheckoutViewModel) {
    if (!viewModel.showConfirmDialog.value) return
    AlertDialog(
        onDismissRequest = { },
        confirmButton = { ChangeConfirmButtons(viewModel) },
        title = { ServiceZones(viewModel) },
    )
}

@Composable
fun CheckoutFooter(
    viewModel: CheckoutViewModel,
    navHostController: NavHostController,
    sheetState: ModalBottomSheetState,
) {
    val colors = MaterialTheme.colors
    // The gradient runs transparent, background, background, background, so roughly the top third
    // fades in over the content behind it and the rest is solid.
    Column(
        modifier = Modifier
            .background(
                Brush.verticalGradient(
                    listOf(Color.Transparent, colors.background, colors.background, colors.background)
                )
            )
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
    ) {
        Spacer(Modifier.height(12.dp))
        PaymentSection(viewModel, navHostController, sheetState)
        Spacer(Modifier.height(24.dp))
    }
}

@Composable
fun ItemDetails(
    viewModel: CheckoutViewModel,
    item: CartItem?,
    sheetState: ModalBottomSheetState,
    modifier: Modifier = Modifier
) {
    // A null item draws nothing, and no coroutine scope is created for it.
    if (item == null) return
    val coroutineScope = rememberCoroutineScope()
    Row(
        modifier = modifier
            .clickable {
                // editItem runs before show() inside the coroutine, so the item is already
                // selected in the view model when the sheet starts opening. show() suspends until
                // the sheet is shown.
                coroutineScope.launch {
                    viewModel.editItem(item)
                    sheetState.show()
                }
            }
            .padding(horizontal = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.Start),
    ) {
        ItemHeader(item)
        CartItemInfo(viewModel, item, Modifier.weight(1f))
    }
}

@Composable
fun CheckoutRoute(viewModel: CheckoutViewModel, navHostController: NavHostController) {
    // Signed-out users are sent to "login/cart" once, from an effect. The early return skips cart
    // loading, the sheets and all dialogs for that composition.
    if (AuthManager.isSignedOut()) {
        LaunchedEffect(Unit) {
            navHostController.navigate("login/cart")
        }
        return
    }
    val context: Context = LocalContext.current
    // Keyed on Unit, this runs once each time the route enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadCart(context)
    }
    // Both sheets start hidden, accept every state change and skip the half-expanded state, so
    // they are always either hidden or fully open.
    val sheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        confirmValueChange = { true },
        skipHalfExpanded = true,
    )
    val tosBottomSheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        confirmValueChange = { true },
        skipHalfExpanded = true,
    )
    // LocalContext is cast directly to Activity, which Google Pay's availability check receives.
    // The cast fails if the route is hosted in a non-Activity context.
    val activity = LocalContext.current as Activity
    LaunchedEffect(Unit) {
        viewModel.checkGooglePayAvailability(activity)
    }
    val coroutineScope = rememberCoroutineScope()
    // Back first hides the item and pay sheet if it is visible. Otherwise it leaves the cart by
    // popping the back stack.
    BackHandler {
        coroutineScope.launch {
            if (sheetState.isVisible) sheetState.hide() else navHostController.popBackStack()
        }
    }
    // The key is the visibility itself, so the effect restarts each time the sheet opens or
    // closes. Because the sheet starts hidden, the first report is false.
    LaunchedEffect(sheetState.isVisible) {
        viewModel.onSheetVisibilityChanged(sheetState.isVisible, context)
    }
    val sheetShape = RoundedCornerShape(topStart = 5.dp, topEnd = 5.dp, bottomEnd = 0.dp, bottomStart = 0.dp)
    // The terms sheet layout is the outer one, so its sheet draws over the inner sheet and the
    // cart when both are open.
    ModalBottomSheetLayout(
        sheetContent = { TermsOfServiceSheet(tosBottomSheetState) },
        sheetState = tosBottomSheetState,
        sheetShape = sheetShape,
    ) {
        ModalBottomSheetLayout(
            sheetContent = {
                SheetContent(viewModel, navHostController, sheetState, tosBottomSheetState)
            },
            sheetState = sheetState,
            sheetShape = sheetShape,
        ) {
            // The cart's scaffold: its header, the items (or the empty cart), the footer, and the
            // promotions panel over them while it is open.
            CartScaffold(viewModel, context, navHostController, sheetState, 1).invoke(currentComposer, 0)
        }
    }
    // Dialogs and overlays are composed after the sheet layouts, so they draw over the sheets and
    // the cart.
    CartAlertDialog(viewModel) { CheckoutButton(viewModel, navHostController) }
    ErrorDialog(viewModel.showErrorDialog, navHostController, "cart")
    LoadingOverlay(viewModel.isLoading.value)
    CartDialogs(viewModel, navHostController)
    CartAlertDialog(viewModel) { ConfirmPaymentButton(viewModel) }
    // The actions row appears only when the smallest screen width is under 600dp. It fades out
    // while the payment sheet is open.
    if (context.resources.configuration.smallestScreenWidthDp < 600) {
        AnimatedVisibility(
            visible = !viewModel.isPaymentSheetOpen.value,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            CartActionsRow(viewModel, navHostController)
        }
    }
    // The order-name form (OverlayScreens, ScreenContentLambda2 kind 2) opens when a payment finds no name for the order.
    AnimatedVisibility(visible = viewModel.customerForm.showErrors.value, enter = fadeIn(), exit = fadeOut(),
        content = ScreenContentLambda2(viewModel, navHostController, 2) as @Composable AnimatedVisibilityScope.() -> Unit)
}

@Composable
fun StoreMenuContent(
    viewModel: CheckoutViewModel,
    navHostController: NavHostController,
    sheetState: ModalBottomSheetState,
) {
    // Cart items come first, then the tip and the payment details (ScreenContentLambda2 kind 4: the
    // payment picker, the reward points, the totals).
    LazyColumn {
        // An absent cart selection gives an empty list, so only the tip and payment rows remain.
        items(viewModel.cartStore.cartSelection.value?.items ?: emptyList()) { item ->
            ItemDetails(viewModel, item, sheetState)
        }
        item { TipSection(viewModel) }
        // With promotions to apply, REWARDS opens the promotions panel over the cart.
        if (!viewModel.cartSource.state.value?.items.isNullOrEmpty()) {
            item { RewardsHeader { viewModel.isDialogVisible.value = true } }
        }
        item { ScreenContentLambda2(viewModel, navHostController, 4).invoke(this, currentComposer, 0) }
    }
}

/**
 * Converts a right angle in degrees to quarter turns, for example 180 to 2 and 270 to 3. Any other
 * value, including -90 or 360, throws IllegalArgumentException.
 */
fun toQuarterTurns(degrees: Int): Int {
    return when (degrees) {
        0 -> 0
        90 -> 1
        180 -> 2
        270 -> 3
        else -> throw IllegalArgumentException("Invalid rotation: $degrees")
    }
}

@Composable
fun PursPaymentSection(
    viewModel: CheckoutViewModel,
    navHostController: NavHostController,
    sheetState: ModalBottomSheetState,
) {
    val storeMenuData: StoreMenuData? = viewModel.storeMenu.value
    // Business hours are checked against the store menu's periods each time this composes, so the
    // closed notice replaces the button on recomposition once the store closes.
    val isWithInValidBusinessHours = isOpenNow(storeMenuData?.periods)

    if (!isWithInValidBusinessHours) {
        // Reading the flag initialises it; its value does not change what is shown.
        FeatureFlags.storeHoursOverride
        ClosedMerchantNotice(viewModel)
        return
    }
    // The pill with the Purs button shows while no payment is running; otherwise the progress
    // indicator takes its place.
    if (!viewModel.isPaymentInProgress.value) {
        PaymentButton {
            OrderWithPursButton(viewModel, navHostController, sheetState)
        }
    } else {
        PaymentProgress(viewModel)
    }
}

@Composable
fun PaymentProgress(viewModel: CheckoutViewModel) {
    AnimatedVisibility(
        visible = viewModel.isPaymentInProgress.value,
        exit = fadeOut(),
    ) {
        CircularProgressIndicator()
    }
}

@Composable
fun GooglePaySection(viewModel: CheckoutViewModel, navHostController: NavHostController) {
    val storeMenuData: StoreMenuData? = viewModel.storeMenu.value
    val isWithInValidBusinessHours = isOpenNow(storeMenuData?.periods)
    if (!isWithInValidBusinessHours) {
        // Reading the flag initialises it; its value does not change what is shown.
        FeatureFlags.storeHoursOverride
        ClosedMerchantNotice(viewModel)
        return
    }
    // When Google Pay is not ready, the section is empty, with no notice and no button.
    if (!viewModel.isGooglePayReady.value) return
    val context: Context = LocalContext.current
    // The launcher starts the Google Pay intent sender, and its result goes to onGooglePayResult
    // together with the nav controller and the context. requestGooglePayment receives this
    // launcher to start the flow.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
        viewModel.onGooglePayResult(result, navHostController, context)
    }
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        // The two AnimatedVisibility blocks have opposite conditions and share the centered Box,
        // so the button and the spinner take the same spot and swap when isPaymentInProgress
        // changes.
        AnimatedVisibility(
            visible = !viewModel.isPaymentInProgress.value,
            enter = fadeIn(),
        ) {
            PaymentButton {
                // Only the logo inside the pill is clickable, not the whole outlined pill.
                GooglePayLogo(Modifier.clickable { viewModel.requestGooglePayment(launcher) })
            }
        }
        AnimatedVisibility(
            visible = viewModel.isPaymentInProgress.value,
            exit = fadeOut(),
        ) {
            CircularProgressIndicator()
        }
    }
}

@Composable
fun ItemHeader(item: CartItem, modifier: Modifier = Modifier) {
    Box(modifier = modifier) {
        // QuantityLabel is drawn after the padded thumbnail in the same Box, so the count badge
        // sits at the top-start corner, overlapping the thumbnail's 12dp padding.
        Box(modifier = Modifier.padding(12.dp)) {
            ItemThumbnail(
                item.imageUrl ?: "",
                item.name ?: "",
                75.dp,
                fontSize = 16.sp,
            )
        }
        QuantityLabel(item.quantity.toString())
    }
}

@Composable
fun CartItemInfo(
    viewModel: CheckoutViewModel,
    item: CartItem,
    modifier: Modifier,
) {
    val fontSize = 16.sp
    val variationId = item.menuItemId
    // The item's menuItemId is used as the variation id. It looks up both the menu item, for the
    // title, and the variation, for the subtitle; if either is missing the function returns and
    // nothing of the item's info is drawn.
    val menuItem: Item? = viewModel.findItemByVariation(variationId)
    val title = menuItem?.name
    val variations = viewModel.variationMap
    val variation: Modification? = variations[variationId]
    val subtitle = variation?.name
    if (title == null || subtitle == null) return
    val modifiers = viewModel.modifierMap
    // The price is CartManager.totalPrice of the item with the view model's modifier and variation
    // maps, turned into a string and formatted with the extra true flag.
    val priceText = CheckoutViewModel.formatPrice(
        CartManager.totalPrice(item, modifiers, variations).toString(),
        true
    )
    Column(
        modifier = modifier.padding(top = 6.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.Top),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                fontSize = fontSize,
                fontFamily = AppFonts.regular,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.body1,
            )
            Spacer(Modifier.width(5.dp))
            Text(
                text = priceText,
                fontSize = fontSize,
                fontFamily = AppFonts.regular,
                style = MaterialTheme.typography.body1,
            )
        }
        // The variation line comes first, then one line per modifier id in the item's order. Ids
        // missing from their map draw nothing, because ModificationLine returns early for them.
        ModificationLine(variationId, variations)
        for (modifierId in item.modifiers) {
            ModificationLine(modifierId, modifiers)
        }
        val note = item.note
        // The note line is shown only when the note is not empty.
        if (note.isNotEmpty()) {
            Text(
                text = "Note: $note",
                color = MaterialTheme.colors.onBackground,
                fontSize = 12.sp,
                fontFamily = AppFonts.regular,
            )
        }
        CartItemActions(viewModel, item)
        // The padding gives this Spacer 12dp of height, leaving a gap below the action icons.
        Spacer(Modifier.padding(bottom = 12.dp))
    }
}

@Composable
fun ModificationLine(id: String, infoMap: Map<String, Modification>, modifier: Modifier = Modifier) {
    // Unknown ids draw nothing.
    val modification = infoMap[id] ?: return
    var name = modification.name
    // A price is appended only when it is greater than zero, so free modifications show just their
    // name.
    if (modification.price > 0) {
        name = "$name (${CheckoutViewModel.formatPrice(modification.price.toString())})"
    }
    Column(modifier = modifier) {
        Text(
            text = name,
            color = Color.Gray,
            fontSize = 12.sp,
            fontFamily = AppFonts.regular,
        )
        // Sold-out modifications get an indented out-of-stock label under the name.
        if (modification.soldOut) {
            outOfStockLabel(Modifier.padding(start = 12.dp), 12.sp)
        }
    }
}

@Composable
fun LocationRow(address: String, modifier: Modifier) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.Start),
    ) {
        Icon(
            painter = painterResource(id = 2131230843),
            contentDescription = "Location Icon",
            modifier = Modifier.size(24.dp),
            tint = MaterialTheme.colors.onBackground,
        )
        Text(
            text = address,
            color = MaterialTheme.colors.onBackground,
            fontSize = 16.sp,
            fontFamily = AppFonts.semiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

@Composable
fun ServiceZones(viewModel: CheckoutViewModel) {
    val serviceZones = viewModel.storeMenu.value?.service_zones
    // Each zone becomes a tappable row that calls selectServiceZone with the zone's text.
    serviceZones?.forEach { selectedZone ->
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { viewModel.selectServiceZone(selectedZone) }
                .padding(6.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = selectedZone,
                style = MaterialTheme.typography.body2,
            )
        }
        // Dividers are decided by comparing values with the last zone, so any row whose text
        // equals the last zone's, including an earlier duplicate, gets no divider below it.
        if (selectedZone != viewModel.storeMenu.value?.service_zones?.lastOrNull()) {
            Divider()
        }
    }
}

@Composable
fun ChangeConfirmButtons(viewModel: CheckoutViewModel) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(12.dp),
    ) {
        Spacer(Modifier.weight(1f))
        // Both buttons only call into the view model. Nothing here clears showConfirmDialog, so
        // closing the dialog depends on what changeServiceZone or confirmServiceZone do.
        PillButton(text = "Change", onClick = { viewModel.changeServiceZone() })
        Spacer(Modifier.width(12.dp))
        PillButton(text = "Confirm", onClick = { viewModel.confirmServiceZone() })
    }
}

@Composable
fun PillButton(modifier: Modifier = Modifier, text: String, onClick: () -> Unit) {
    // The button is 25% of the screen width, for example 100dp on a 400dp screen, and the 50%
    // rounded shape makes it a pill.
    val buttonWidth = LocalConfiguration.current.screenWidthDp * 0.25f
    val shape = RoundedCornerShape(percent = 50)
    Box(
        modifier = modifier
            .width(buttonWidth.dp)
            .clip(shape)
            .border(1.dp, MaterialTheme.colors.onSurface, shape)
            .clickable { onClick() },
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(vertical = 6.dp),
            fontSize = 18.sp,
        )
    }
}

@Composable
fun ContinueToPaymentButton(viewModel: CheckoutViewModel) {
    // The dialog is composed beside the button and reads showConfirmDialog. The button's click
    // sets that flag, so the dialog opens on the next recomposition.
    ConfirmationDialog(viewModel)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .defaultMinSize(minWidth = 168.dp)
            .clip(RoundedCornerShape(percent = 50))
            .background(MaterialTheme.colors.background)
            .border(1.dp, Color(0xFF747775), RoundedCornerShape(percent = 50))
            .clickable { viewModel.showConfirmDialog.value = true },
        contentAlignment = Alignment.Center,
    ) {
        Text(
            "Continue to Payment",
            fontSize = 18.sp,
            fontFamily = AppFonts.regular,
        )
    }
}

@Composable
fun CartItemActions(
    viewModel: CheckoutViewModel,
    item: CartItem,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.padding(vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(30.dp, Alignment.Start),
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_duplicate_24),
            contentDescription = "duplicate icon",
            modifier = Modifier
                .size(25.dp)
                .clickable { viewModel.duplicateItem(item) },
            tint = AppColors.accent,
        )
        Icon(
            imageVector = Icons.Filled.Delete,
            contentDescription = "delete item from cart",
            modifier = Modifier
                .size(28.dp)
                .testTag("DELETE_CART_ITEM_ICON")
                .clickable { viewModel.removeItem(item) },
            tint = AppColors.deleteRed,
        )
    }
}

@Composable
fun PaymentSection(
    viewModel: CheckoutViewModel,
    navHostController: NavHostController,
    sheetState: ModalBottomSheetState,
) {
    // APPLE_PAY and any other payment type show no payment controls.
    when (viewModel.paymentType.value) {
        PaymentType.PURS -> { PursPaymentSection(viewModel, navHostController, sheetState) }
        PaymentType.GOOGLE_PAY -> { GooglePaySection(viewModel, navHostController) }
        PaymentType.APPLE_PAY -> { }
        else -> {}
    }
}

@Composable
fun ConfirmPaymentButton(viewModel: CheckoutViewModel) {
    // Unlike CheckoutButton, this only calls confirmPayment and does not pass the nav controller.
    Button(
        onClick = { viewModel.confirmPayment() },
        modifier = Modifier
            .fillMaxWidth()
            .padding(5.dp),
        colors = ButtonDefaults.buttonColors(backgroundColor = AppColors.primaryButton),
    ) {
        Text("Confirm")
    }
}

@Composable
fun CheckoutButton(viewModel: CheckoutViewModel, navHostController: NavHostController) {
    // The nav controller is passed to checkout so the view model can move on to the next step
    // itself.
    Button(
        onClick = { viewModel.checkout(navHostController) },
        modifier = Modifier
            .fillMaxWidth()
            .padding(5.dp),
        colors = ButtonDefaults.buttonColors(backgroundColor = AppColors.primaryButton),
    ) {
        Text("Continue to Payment")
    }
}

@Composable
fun OrderWithPursButton(
    viewModel: CheckoutViewModel,
    navHostController: NavHostController,
    sheetState: ModalBottomSheetState,
) {
    val coroutineScope = rememberCoroutineScope()
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.primaryButton)
            .clickable(enabled = !viewModel.isCheckingOut.value) {
                // ScreenActionLambda kind 5: the order's name first, then the bank link when no
                // bank is linked, else the pay sheet.
                ScreenActionLambda(viewModel, sheetState, coroutineScope, navHostController, 5).invoke()
            },
        contentAlignment = Alignment.Center,
    ) {
        Row(
            modifier = Modifier.fillMaxHeight(0.5f),
            verticalAlignment = Alignment.Bottom,
        ) {
            Text(
                text = "Order with  ",
                modifier = Modifier.offset(y = (-5).dp),
                color = AppColors.secondaryText,
                fontSize = 22.sp,
                fontFamily = AppFonts.regular,
            )
            Image(
                painter = painterResource(id = R.drawable.purs_light_logo),
                contentDescription = "purs logo",
                modifier = Modifier.fillMaxHeight(0.75f),
            )
        }
    }
}
