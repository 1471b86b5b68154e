/*
 * Builds a payment bottom sheet in Compose and packs layout constraints into Long values.
 * StoreSheet reads the cart, total and store name from a CheckoutViewModel and hands them to
 * PayWithPursSheet. That sheet stacks a header, the formatted total and a terms link above a
 * press-and-hold button. Holding the button fills a bar over one second, and only a completed fill
 * calls the payment callback. The functions at the end of the file pack min and max width and
 * height into one Long, splitting the bits according to how large the sizes are.
 */
package app.util2

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import kotlinx.coroutines.launch
import app.checkout.CheckoutViewModel
import digital.purs.androidpurs.R
import theme.AppFonts.bodyFont
import theme.AppFonts.weight
import theme.ColorTokens.background
import theme.ColorTokens.onPrimary as onSurface
import theme.ColorTokens.primary
import theme.ColorTokens.accent as surface

/**
 * The close button calls the suspending hide() through a coroutine scope tied to this composable,
 * so the launch is cancelled if the header leaves composition.
 */
@Composable
fun SheetHeader(modalBottomSheetState: ModalBottomSheetState) {
    val scope = rememberCoroutineScope()
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        PursLogo()
        Spacer(Modifier.weight(1f))
        closeSheetButton(
            addTestTag = Modifier.testTag("PAY_WITH_PURS_SHEET_CLOSE_BUTTON"),
            surfaceColor = MaterialTheme.colors.surface,
            onSurfaceColor = MaterialTheme.colors.onSurface,
            onClick = { scope.launch { modalBottomSheetState.hide() } },
        )
    }
}

@Composable
fun showPayTotal(price: Int?, name: String) {
    // The price is given in cents and shown as dollars.
    var dollars = ""
    val dollarPriceTag: String
    val fullTotalText = price?.toString() ?: ""
    var centsText: String
    // Inserts the decimal point two digits from the right, zero-padding short values: 5 becomes
    // "0.05", 42 becomes "0.42", and 1234 splits into "12" and "34" to give "12.34".
    dollarPriceTag = when {
        fullTotalText.length == 1 -> {
            centsText = fullTotalText
            "0.0".plus(centsText)
        }
        fullTotalText.length == 2 -> {
            centsText = fullTotalText
            "0.".plus(centsText)
        }
        fullTotalText.length > 2 -> {
            dollars = fullTotalText.substring(0, fullTotalText.length - 2)
            centsText = fullTotalText.substring(fullTotalText.length - 2, fullTotalText.length)
            dollars + "." + centsText
        }
        else -> {
            ""
        }
    }
    // A null price leaves the amount empty, so only the dollar sign is shown.
    val orderPriceTag = "$".plus(dollarPriceTag)

    Column(
        modifier = Modifier.padding(horizontal = 12.dp)
    ) {
        Text(
            text = "Pay ".plus(name),
            modifier = Modifier.padding(vertical = 10.dp),
            color = onSurface,
            fontSize = 22.sp,
            fontFamily = bodyFont
        )
        Text(
            text = orderPriceTag,
            modifier = Modifier.testTag("PAY_WITH_PURS_SHEET_TOTAL_TEXT"),
            color = onSurface,
            fontSize = 36.sp,
            fontFamily = weight,
        )
    }
}

/**
 * Shows the account name, last four digits and nickname on the left and a text logo on the right.
 */
@Composable
fun PaymentSummary() {
    val configuration = LocalConfiguration.current
    // The logo is a quarter of the screen width in dp; on a 400dp-wide screen it is 100dp wide
    // before padding.
    val screenWidth = (configuration.screenWidthDp * 0.25f)

    Row(verticalAlignment = Alignment.Bottom) {
        Column(modifier = Modifier.padding(12.dp)) {
            // Each field falls back to an empty string when userPursData or the field is null.
            val nameOnAccount = userPursData?.nameOnAccount ?: ""
            val accountLastFour = userPursData?.accountLastFour ?: ""
            val accountNickname = userPursData?.accountNickname ?: ""

            Text(
                text = nameOnAccount,
                color = primary,
                fontFamily = weight,
            )
            Text(text = "•••• $accountLastFour", color = primary)
            Text(
                text = accountNickname,
                color = primary,
                fontFamily = bodyFont,
            )
        }
        Spacer(Modifier.weight(1f))
        Image(
            painterResource(id = R.drawable.ic_purs_text_logo),
            contentDescription = "purs logo",
            modifier = Modifier
                .width(screenWidth.dp)
                .padding(12.dp)
        )
    }
}

@Composable
fun SheetDivider() {
    Surface(
        modifier = Modifier.padding(horizontal = 12.dp),
        shape = RoundedCornerShape(16.dp),
    ) {

    }
}

/**
 * Adapts the checkout view model to the sheet: the loading state comes from isPaymentInProgress,
 * and a completed hold starts checkout with the current context.
 */
@Composable
fun StoreSheet(
    checkout: CheckoutViewModel,
    modalBottomSheetState: ModalBottomSheetState,
    tosBottomSheetState: ModalBottomSheetState,
    navHostController: NavHostController
) {
    val ctx = LocalContext.current
    // This is true only when the selection and its items are non-null and the list has at least
    // one entry; a null selection gives null, which is not equal to false.
    val isCartPopulated = checkout.cartStore.cartSelection.value?.items?.isNullOrEmpty() == false
    val storeCheckoutTotal = checkout.calculateTotal()
    val storeName = checkout.storeMenu.value?.name ?: ""
    PayWithPursSheet(
        isEnabled = isCartPopulated,
        modalBottomSheetState = modalBottomSheetState,
        tosBottomSheetState = tosBottomSheetState,
        navHostController = navHostController,
        price = storeCheckoutTotal,
        name = storeName,
        isLoading = checkout.isPaymentInProgress.value,
        onFullPress = { checkout.checkout(null, navHostController, ctx) }
    )
}

/**
 * Stacks the summary content, a 1dp divider and the hold-to-pay button; isEnabled and isLoading
 * are passed straight through to the button.
 */
@Composable
fun PayWithPursSheet(
    isEnabled: Boolean,
    modalBottomSheetState: ModalBottomSheetState,
    tosBottomSheetState: ModalBottomSheetState,
    navHostController: NavHostController,
    price: Int?,
    name: String,
    isLoading: Boolean,
    onFullPress: () -> Unit
) {
    Column(
        modifier = Modifier.testTag("PAY_WITH_PURS_BOTTOM_SHEET")
    ) {
        SheetContent(price, name, modalBottomSheetState, tosBottomSheetState)
        Divider(color = background, thickness = 1.dp)
        ClickAndHoldButton(isEnabled, { onFullPress() }, modalBottomSheetState, isLoading)
    }
}

/**
 * Tapping the underlined link shows the separate terms sheet, not the payment sheet.
 */
@Composable
fun TermsOfService(modalBottomSheetState: ModalBottomSheetState) {
    val scope = rememberCoroutineScope()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 6.dp)
            .padding(vertical = 6.dp)
    ) {
        // The weighted spacer pushes both texts to the right edge.
        Spacer(Modifier.weight(1f))
        Text(
            text = "By paying you agree to our ",
            color = onSurface,
            fontSize = 14.sp,
            fontFamily = bodyFont
        )
        Text(
            text = "Terms of Service",
            modifier = Modifier
                .testTag("PAY_WITH_PURS_TERMS_OF_SERVICE")
                .clickable {
                    scope.launch { modalBottomSheetState.show() }
                },
            color = onSurface,
            fontSize = 14.sp,
            fontFamily = bodyFont,
            textDecoration = TextDecoration.Underline
        )
    }
}

/**
 * Draws a bar 12% of the screen height tall and ratio of the available width wide; an 800dp-tall
 * screen gives a 96dp bar, and a ratio of 0 gives no visible width.
 */
@Composable
fun ColoredSpacer(modifier: Modifier = Modifier, color: Color, ratio: Float) {
    val configuration = LocalConfiguration.current
    val screenHeight = (configuration.screenHeightDp * .12f)

    Box(
        modifier = modifier
            .fillMaxWidth(ratio)
            .height(screenHeight.dp)
            .background(color),
    )
}

/**
 * Press state drives frame, the target fraction of the bar: 1 while held, 0 otherwise.
 * animatedCompletion follows frame and sets the width of the fill bar.
 */
@Composable
fun ClickAndHoldButton(isEnabled: Boolean, onFullPress: () -> Unit, modalBottomSheetState: ModalBottomSheetState, isLoading: Boolean) {
    var clicked by remember { mutableStateOf(false) }
    var frame by remember { mutableStateOf(0f) }

    val state = modalBottomSheetState.isVisible
    // Any change in sheet visibility, whether shown or hidden, clears the target so the bar starts
    // empty.
    LaunchedEffect(key1 = state) {
        frame = 0f
    }

    // While held, the bar fills over one second; on release it snaps back.
    val animatedCompletion by animateFloatAsState(
        targetValue = frame,
        animationSpec = tween(durationMillis = if (clicked) 1000 else 0, easing = LinearEasing),
        finishedListener = { if (it == 1f) onFullPress() }
    )

    // Once loading ends after a completed hold, the bar is cleared so the button can be used
    // again.
    LaunchedEffect(isLoading) {
        if (!isLoading && animatedCompletion == 1f) frame = 0f
    }

    // On release, the bar is reset only if it had not reached 1; a full bar stays full while the
    // payment started by the finish listener runs. Releasing early snaps the bar back with the
    // zero-length tween, and onFullPress never fires because the listener requires exactly 1.
    LaunchedEffect(clicked) {
        if (clicked) {
            frame = 1f
        } else if (animatedCompletion < 1f) {
            frame = 0f
        }
    }

    Box(
        modifier = Modifier
            .pointerInput(isEnabled) {
                // pointerInput is keyed on isEnabled, so the detector restarts when the flag
                // changes and always reads its current value. tryAwaitRelease returns on release
                // or cancellation, and clicked is cleared in both cases.
                detectTapGestures(
                    onPress = {
                        if (isEnabled) {
                            clicked = true
                            tryAwaitRelease()
                            clicked = false
                        }
                    }
                )
            }
            .testTag("PAY_WITH_PURS_CLICK_AND_HOLD_BUTTON"),
        contentAlignment = Alignment.Center
    )
    {
        // The full-width bar is the background, the fill bar is aligned to the start and grows
        // rightward over it, and the label is drawn on top.
        ColoredSpacer(color = primary, ratio = 1.0f)
        ColoredSpacer(modifier = Modifier.align(Alignment.CenterStart), color = surface, ratio = animatedCompletion)

        Text(
            text = "Press & Hold to Pay",
            color = onSurface,
            fontSize = 22.sp,
            fontFamily = weight,
            overflow = TextOverflow.Clip
        )
    }
}

/**
 * Everything here shares the primary background, and the two sheet states are routed separately:
 * the header closes the payment sheet, and the terms link opens the other sheet.
 */
@Composable
fun SheetContent(
    price: Int?,
    name: String,
    modalBottomSheetState: ModalBottomSheetState,
    tosBottomSheetState: ModalBottomSheetState
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(primary)
    ) {
        SheetHeader(modalBottomSheetState)
        SheetDivider()
        showPayTotal(price, name)
        TermsOfService(tosBottomSheetState)
    }
}

@Composable
fun PursLogo() {
    val configuration = LocalConfiguration.current
    val screenWidth = (configuration.screenWidthDp * 0.25f)

    Image(
        painterResource(id = R.drawable.ic_purs_large),
        contentDescription = "purs logo",
        modifier = Modifier
            .width(screenWidth.dp)
            .padding(12.dp)
    )
}

/**
 * Returns the smallest bit width whose limit the value stays below: 1000 needs 13 bits, 10000
 * needs 15, 40000 needs 16 and 100000 needs 18. Values of 262143 or more throw.
 */
internal fun bitsForSize(value: Int) = when {
    value < (1 shl 13) - 1 -> 13
    value < (1 shl 15) - 1 -> 15
    value < (1 shl 16) - 1 -> 16
    value < (1 shl 18) - 1 -> 18
    else -> throw IllegalArgumentException("Can't represent a size of $value in Constraints")
}

// Packs the bounds into one Long; the two low bits select how the bits are split between width and height.
fun createConstraints(
    minWidth: Int,
    maxWidth: Int,
    minHeight: Int,
    maxHeight: Int
): Long {
    // An unbounded max is stored as 0, so the bit width is sized from the min instead.
    val maxHeightOrMin = if (maxHeight == Constraints.Infinity) minHeight else maxHeight
    val heightBits = bitsForSize(maxHeightOrMin)

    val maxWidthOrMin = if (maxWidth == Constraints.Infinity) minWidth else maxWidth
    val widthBits = bitsForSize(maxWidthOrMin)

    // Width and height must share 31 bits; 13 plus 18 fits, while 16 plus 18 throws.
    if (heightBits + widthBits > 31) {
        throw IllegalArgumentException(
            "Can't represent a width of $maxWidthOrMin and height of $maxHeightOrMin in Constraints"
        )
    }

    // The 2-bit tag in the lowest bits records the width's bit width, so an unpacker can recover
    // where each field starts.
    val widthOffset: Long = when (widthBits) {
        13 -> 3L
        15 -> 2L
        16 -> 0L
        18 -> 1L
        else -> {
            throw IllegalStateException("Should only have the provided constants.")
        }
    }

    // The height fields start where the width fields end, and that position is looked up in SHIFTS
    // by the same tag.
    val heightOffset = SHIFTS[widthOffset.toInt()]

    // Max values are stored plus one so that 0 can mean unbounded; a max width of 100 is stored as
    // 101.
    val packedMaxWidth =
        if (maxWidth == Constraints.Infinity) 0L else (maxWidth + 1).toLong()
    val packedMaxHeight =
        if (maxHeight == Constraints.Infinity) 0L else (maxHeight + 1).toLong()

    // Minimums fill bits 2 to 32 and maximums fill bits 33 to 63, with width in the low part of
    // each group and height above it.
    return (packedMaxWidth shl 33) or
        (widthOffset or (minWidth.toLong() shl 2)) or
        (minHeight.toLong() shl heightOffset) or
        (packedMaxHeight shl (heightOffset + 31))
}

/**
 * Packs an exact size, with the min equal to the max on both axes.
 */
fun fixedConstraints(width: Int, height: Int): Long {
    require(width >= 0 && height >= 0) {
        "width($width) and height($height) must be >= 0"
    }

    return createConstraints(
        minWidth = width,
        maxWidth = width,
        minHeight = height,
        maxHeight = height
    )
}

/**
 * Fixes the height and leaves the width free from 0 up to unbounded; the width is sized from its
 * min of 0 and takes 13 bits.
 */
fun heightConstraints(height: Int): Long {
    require(height >= 0) { "height($height) must be >= 0" }

    return createConstraints(
        minWidth = 0,
        maxWidth = Constraints.Infinity,
        minHeight = height,
        maxHeight = height
    )
}

/**
 * Fixes the width and leaves the height free from 0 up to unbounded, mirroring heightConstraints.
 */
fun widthConstraints(width: Int): Long {
    require(width >= 0) { "width($width) must be >= 0" }

    return createConstraints(
        minWidth = width,
        maxWidth = width,
        minHeight = 0,
        maxHeight = Constraints.Infinity
    )
}
