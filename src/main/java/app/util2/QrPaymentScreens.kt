package app.util2

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.material.AlertDialog
import androidx.compose.material.Icon
import androidx.compose.material.TextButton
import app.order.ui.ActionLambda
import app.payment.PaymentActions2
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import unnamed.ItemsLambda
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import app.checkout.PromotionViewModel
import app.payment.ActionHandler
import app.payment.FetchState
import app.payment.NavigateAfterCheckAction
import app.compose.lambdas.ComposeLambda2
import androidx.compose.runtime.currentComposer
import app.payment.QRCodePaymentViewModel
import app.compose.lambdas.RequestStates
import digital.purs.androidpurs.screens.discover.featured.UserInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import theme.AppFonts
import theme.ColorTokens

/*
 * The QR-code payment screen ("qr code payments"): the merchant's transaction opened from a
 * payment link, its amounts, the tip choice, the promotions that apply and the "Press & Hold to
 * Pay" sheet. PaymentScreenContent mode 0 lays these out.
 */

/** The merchant's name and the transaction's date; a spinner while the transaction loads. */
@Composable
fun PaymentHeader(viewModel: QRCodePaymentViewModel, headerOffset: Float) {
    val data = viewModel.paymentData.value
    Column(
        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, top = (24 + headerOffset).dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        when (viewModel.screenState.value) {
            FetchState.FETCHING -> CircularProgressIndicator()
            FetchState.FETCH_FAILED -> Text(
                text = "We couldn't load this payment.",
                fontSize = 18.sp,
                fontFamily = AppFonts.regular,
                color = ColorTokens.textPrimary
            )
            else -> if (data != null) {
                Text(
                    text = data.location_name,
                    modifier = Modifier.testTag("QR_PAYMENT_MERCHANT_NAME"),
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFonts.semiBold,
                    color = ColorTokens.textPrimary
                )
                Text(
                    text = app.hours.ScheduleUtils.formatMonthDay(data.date_time),
                    fontSize = 14.sp,
                    fontFamily = AppFonts.regular,
                    color = ColorTokens.subtitleText
                )
            }
        }
    }
}

/** One label and amount line of the payment's breakdown. */
@Composable
private fun AmountRow(label: String, amount: String, tag: String? = null, onInfo: (() -> Unit)? = null) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = label, fontFamily = AppFonts.regular, color = ColorTokens.bodyText, fontSize = 16.sp)
        if (onInfo != null) {
            Icon(InfoIcons.getInfoIcon(), "$label details", Modifier.padding(start = 4.dp).size(18.dp).clickable(onClick = onInfo))
        }
        Spacer(Modifier.weight(1f))
        Text(
            text = amount,
            modifier = if (tag != null) Modifier.testTag(tag) else Modifier,
            fontFamily = AppFonts.regular,
            color = ColorTokens.bodyText,
            fontSize = 16.sp
        )
    }
}

/**
 * The sale amount, the tip choice, the customer's fees with their amounts and the applied
 * promotion's discount; after a failed payment, the error.
 */
@Composable
fun PaymentDetails(viewModel: QRCodePaymentViewModel) {
    val data = viewModel.paymentData.value ?: return
    val saleAmount = data.sale_amount
    val tip = viewModel.feeCalculator.currentTipAmount(saleAmount)
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp)) {
        AmountRow("Amount", MoneyFormat.formatCents(saleAmount), "QR_PAYMENT_SALE_AMOUNT")
        TipSelector(viewModel)
        if (tip > 0) {
            AmountRow("Tip", MoneyFormat.formatCents(tip))
        }
        // A fee with details has an info icon: its dialog opens (order/ui ActionLambda kind 12).
        viewModel.getCustomerFees().forEach { fee ->
            AmountRow(fee.label, MoneyFormat.formatCents(TransactionUtils.calculateFeeAmount(saleAmount, fee, tip)),
                onInfo = fee.details?.let { { ActionLambda(12, viewModel, fee).invoke() } })
        }
        // The fee's details; OK closes them (PaymentActions2 kind 5).
        if (viewModel.showDialog.value) {
            AlertDialog(
                onDismissRequest = PaymentActions2(viewModel, 5),
                confirmButton = { TextButton(onClick = PaymentActions2(viewModel, 5)) { Text("OK") } },
                text = { Text(viewModel.selectedFee.value?.details ?: "") },
            )
        }
        val discount = viewModel.getCustomerDiscount()
        val promotion = viewModel.amountCalculator.getFirstPromotion()
        if (promotion != null) {
            AmountRow(promotion.shortHeader ?: "Promotion", "-" + MoneyFormat.formatCents(discount))
        }
        PaymentPromotions(viewModel)
        if (viewModel.screenState.value == FetchState.POST_FAILED) {
            Text(
                text = viewModel.errorMessage.value ?: "Payment failed. Please try again.",
                modifier = Modifier.padding(16.dp).testTag("QR_PAYMENT_ERROR"),
                color = ColorTokens.Warning,
                fontFamily = AppFonts.regular
            )
        }
    }
}

/**
 * The user's promotions that can go with this payment (those of any store or of this one), a card
 * each: "Apply" applies one (in place of any other), "Remove" takes it off again.
 */
@Composable
private fun PaymentPromotions(viewModel: QRCodePaymentViewModel) {
    val promotions = viewModel.amountCalculator
    val locationId = viewModel.paymentData.value?.location_id
    val available = promotions.state.value?.items.orEmpty().filter {
        // Per-item promotions need items, which a payment of an amount has not.
        it.discounted_items == null && (it.locationId == null || it.locationId == locationId) &&
            (it.required_payment_method == null || it.required_payment_method.contains("PURS"))
    }
    // One card each (unnamed/ItemsLambda kind 0), whose Apply / Remove is unnamed/ActionLambda kind 0.
    LazyRow(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)) {
        items(available.size, itemContent = ItemsLambda(0, available, promotions) as @Composable LazyItemScope.(Int) -> Unit)
    }
}

/** The amount to pay: sale, tip and customer fees less the promotion's discount. */
@Composable
fun PaymentSummary(viewModel: QRCodePaymentViewModel) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Divider(color = ColorTokens.Divider, thickness = 1.dp)
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = "Total", fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.semiBold)
            Spacer(Modifier.weight(1f))
            Text(
                text = MoneyFormat.formatCents(viewModel.getMerchantAmount()),
                modifier = Modifier.testTag("QR_PAYMENT_TOTAL"),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.semiBold
            )
        }
    }
}

/** The bank account the payment is taken from. */
@Composable
fun PaymentOptions(viewModel: QRCodePaymentViewModel, modifier: Modifier) {
    val user = RequestStates.emptyRequestState.value as UserInfo?
    val account = user?.bankAccounts?.firstOrNull() ?: return
    Column(modifier = modifier) {
        Text(text = account.account_nickname ?: account.name_on_account, fontSize = 12.sp, color = ColorTokens.subtitleText)
        Text(text = "•••• " + account.account_last_four, fontSize = 14.sp, color = ColorTokens.textPrimary)
    }
}

/**
 * The screen's button: "Pay" opens the pay sheet; "Try again" reloads a transaction that failed to
 * load; "Done" after the payment opens the link's callback, or goes home when there is none.
 */
@Composable
fun PaymentButtons(
    viewModel: QRCodePaymentViewModel,
    navController: NavHostController,
    scope: CoroutineScope,
    sheetState: ModalBottomSheetState
) {
    val context = LocalContext.current
    val modifier = Modifier.fillMaxWidth().padding(16.dp).height(52.dp)
    val colors = ButtonDefaults.buttonColors(backgroundColor = ColorTokens.Primary, contentColor = ColorTokens.onPrimary)
    when (viewModel.screenState.value) {
        FetchState.FETCHING -> Unit
        // The error's retry (ComposeLambda2 kind 3, ActionHandler kind 0).
        FetchState.FETCH_FAILED -> ComposeLambda2(0, 3, ActionHandler(viewModel, context, 0)).invoke(currentComposer, 0)
        FetchState.COMPLETED -> Button(
            onClick = {
                // Without a callback link: the sheet hides, else the tab bar (NavigateAfterCheckAction).
                if (viewModel.callbackDeepLinkUrl.isNotEmpty()) {
                    ActionHandler(viewModel, context, 1).invoke()
                } else {
                    NavigateAfterCheckAction(sheetState, scope, context, navController, 0).invoke()
                }
            },
            modifier = modifier,
            colors = colors,
            shape = RoundedCornerShape(12.dp)
        ) { Text("Done", fontSize = 18.sp) }
        else -> Button(
            onClick = { scope.launch { sheetState.show() } },
            modifier = modifier.testTag("QR_PAYMENT_PAY_BUTTON"),
            enabled = viewModel.paymentData.value != null,
            colors = colors,
            shape = RoundedCornerShape(12.dp)
        ) { Text("Pay " + MoneyFormat.formatCents(viewModel.getMerchantAmount()), fontSize = 18.sp) }
    }
}

/** Shown once the payment went through. */
@Composable
fun PaymentCompleted(viewModel: QRCodePaymentViewModel) {
    val data = viewModel.paymentData.value
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(text = "Payment complete", fontSize = 24.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.semiBold)
        Text(
            text = "You paid " + MoneyFormat.formatCents(viewModel.getMerchantAmount()) + (data?.let { " to " + it.location_name } ?: ""),
            fontSize = 16.sp,
            fontFamily = AppFonts.regular
        )
    }
}

/**
 * The pay sheet: "Pay <merchant>", the amount and the "Press & Hold to Pay" button, which shows the
 * terms notice and runs [onPayClick] once held for a second.
 */
@Composable
fun QrPaymentSheet(
    isPaymentPage: Boolean,
    scope: CoroutineScope,
    sheetState: ModalBottomSheetState,
    onPayClick: () -> Unit,
    amount: Int,
    merchantName: String,
    isLoading: Boolean,
    onDismiss: () -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth().testTag("QR_PAYMENT_SHEET")) {
        Row(modifier = Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(text = "Pay " + merchantName, fontSize = 22.sp, fontFamily = AppFonts.regular)
            Spacer(Modifier.weight(1f))
            Text(
                text = "Cancel",
                modifier = Modifier.clickable { onDismiss(); scope.launch { sheetState.hide() } }
                    .padding(8.dp).testTag("QR_PAYMENT_SHEET_CANCEL"),
                color = ColorTokens.accent
            )
        }
        Text(
            text = MoneyFormat.formatCents(amount),
            modifier = Modifier.padding(horizontal = 12.dp).testTag("QR_PAYMENT_SHEET_TOTAL"),
            fontSize = 36.sp,
            fontFamily = AppFonts.semiBold
        )
        Spacer(Modifier.height(16.dp))
        if (isLoading) {
            Row(Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.Center) {
                CircularProgressIndicator(Modifier.size(32.dp))
            }
        }
        // The press shows the terms notice, then pays (order/ui ActionLambda kind 11).
        val context = LocalContext.current
        HoldToPayButton(isEnabled = isPaymentPage && !isLoading, onFullPress = { ActionLambda(11, context, onPayClick).invoke() }, sheetState = sheetState, isLoading = isLoading)
    }
}

/**
 * "Press & Hold to Pay": holding fills the bar over one second and pays once it is full; letting
 * go earlier empties it. The accessibility click (a screen reader's double tap) pays at once.
 */
@Composable
private fun HoldToPayButton(isEnabled: Boolean, onFullPress: () -> Unit, sheetState: ModalBottomSheetState, isLoading: Boolean) {
    var clicked by remember { mutableStateOf(false) }
    var frame by remember { mutableStateOf(0f) }
    // The bar is emptied whenever the sheet is shown or hidden.
    LaunchedEffect(sheetState.isVisible) { frame = 0f }
    val completion by animateFloatAsState(
        targetValue = frame,
        animationSpec = tween(durationMillis = if (clicked) 1000 else 0, easing = LinearEasing),
        finishedListener = { if (it == 1f) onFullPress() }
    )
    // After a completed hold the bar stays full until loading ends.
    LaunchedEffect(isLoading) { if (!isLoading && completion == 1f) frame = 0f }
    LaunchedEffect(clicked) {
        if (clicked) frame = 1f else if (completion < 1f) frame = 0f
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(72.dp)
            .background(ColorTokens.Primary)
            .pointerInput(isEnabled) {
                detectTapGestures(onPress = {
                    if (isEnabled) {
                        clicked = true
                        tryAwaitRelease()
                        clicked = false
                    }
                })
            }
            .semantics(mergeDescendants = true) { if (isEnabled) onClick { onFullPress(); true } }
            .testTag("QR_PAYMENT_HOLD_TO_PAY"),
        contentAlignment = Alignment.Center
    ) {
        Box(Modifier.align(Alignment.CenterStart).fillMaxWidth(completion).height(72.dp).background(ColorTokens.accent))
        Text(text = "Press & Hold to Pay", color = ColorTokens.onPrimary, fontSize = 22.sp, fontFamily = AppFonts.semiBold)
    }
}
