/*
 * Builds the content of a transaction-details bottom sheet for the transaction currently selected
 * in TransactionsViewModel. TransactionDetailsSheet computes the net total once and passes that
 * same value to the headline and the TOTAL line, so the two always agree. It also shares one muted
 * label style across the itemized rows and the status block. Taps on fee rows and on the
 * payment-status info icon go to the view model, which supplies the visibility flag and text that
 * the ExplanationBottomSheet at the end reads. The sheet closes through the same view model with
 * hideExplanation.
 */
package app.cards.ui

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.navOptions
import components.CloseButton
import app.util2.DetailRow
import components.ExplanationBottomSheet
import app.store.ui.ImageVectorCache
import app.util2.InfoIcons
import app.util2.MoneyFormat
import app.util2.TransactionUtils
import digital.purs.androidpurs.screens.locations.PursTransaction
import app.hours.ScheduleUtils
import kotlinx.coroutines.launch
import theme.ColorTokens
import theme.AppFonts as PinColors
import transactions.SheetLayerTransforms
import app.permission.TransactionsViewModel
import java.util.Locale

/**
 * Title row with a close button. ModalBottomSheetState.hide() is a suspend function, so the click
 * handler launches it in a coroutine scope rather than calling it directly.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TransactionDetailsHeader(text: String, bottomSheetState: ModalBottomSheetState) {
    // The scope is tied to this composition, so a hide animation still running is cancelled if the
    // header leaves the composition.
    val scope = rememberCoroutineScope()
    Row(modifier = Modifier.padding(top = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) lets the title take all leftover width, which pushes the close button to the
        // row's end.
        Text(
            text = text,
            modifier = Modifier.weight(1f).padding(start = 24.dp),
            color = MaterialTheme.colors.onBackground,
            fontSize = 18.sp,
            fontFamily = PinColors.headingFont
        )
        CloseButton(
            modifier = Modifier.testTag("TRANSACTION_DETAILS_SHEET_CLOSE_BUTTON"),
            onClick = { scope.launch { bottomSheetState.hide() } }
        )
    }
}

/**
 * Shows the headline amount beside a short month-day date, aligned on their bottoms. The caller's
 * net total is what appears here, not the sale amount.
 */
@Composable
fun TotalAndDateSection(totalAmount: Int, transaction: PursTransaction) {
    Row(
        modifier = Modifier
            .testTag("TRANSACTION_DETAILS_SHEET_TOTAL_AND_DATE_SECTION")
            .padding(horizontal = 24.dp)
            .graphicsLayer(SheetLayerTransforms.totalSection),
        verticalAlignment = Alignment.Bottom
    ) {
        Text(
            text = MoneyFormat.formatCents(totalAmount),
            color = MaterialTheme.colors.onBackground,
            fontSize = 36.sp,
            fontFamily = PinColors.headingFont
        )
        // Uppercasing with Locale.ROOT keeps the result the same on every device locale; under a
        // Turkish locale, for example, "i" would otherwise become a dotted capital.
        Text(
            text = ScheduleUtils.formatMonthDay(transaction.date_time).uppercase(Locale.ROOT),
            modifier = Modifier.padding(start = 10.dp).graphicsLayer(SheetLayerTransforms.dateLabel),
            color = MaterialTheme.colors.onBackground,
            fontSize = 14.sp,
            fontFamily = PinColors.labelFont
        )
    }
}

@Composable
fun TransactionLineItems(textStyle: TextStyle, transaction: PursTransaction, viewModel: TransactionsViewModel, totalAmount: Int) {
    // The first row carries only the formatted date and time as its label and has no value.
    val dateTime = ScheduleUtils.formatDateTime(transaction.date_time)
    // A null tip counts as 0, so the TIP row below is skipped for both null and zero.
    val tipAmount = transaction.tip_amount ?: 0
    // Only fees paid by the customer are listed
    val customerFees = transaction.fees?.filter { fee -> fee.from == "CUSTOMER" } ?: emptyList()
    // Platform and merchant promotions are summed into one row, with each null counted as 0; for
    // example, 150 and null give 150, shown as "-" followed by the formatted 150.
    val promotionAmount = (transaction.purs_promotion_amount ?: 0) + (transaction.merchant_promotion_amount ?: 0)
    Column(modifier = Modifier.padding(horizontal = 24.dp), verticalArrangement = Arrangement.Top) {
        DetailRow(
            label = dateTime,
            valueStyle = textStyle,
            modifier = Modifier.padding(bottom = 12.dp)
        )
        DetailRow(
            label = "SALE AMOUNT",
            value = MoneyFormat.formatCents(transaction.sale_amount),
            labelStyle = textStyle,
            valueStyle = textStyle,
            modifier = Modifier.padding(bottom = 12.dp)
        )
        if (tipAmount > 0) {
            DetailRow(
                label = "TIP",
                value = MoneyFormat.formatCents(tipAmount),
                labelStyle = textStyle,
                valueStyle = textStyle,
                modifier = Modifier.padding(bottom = 12.dp)
            )
        }
        // One row per customer fee, labelled by its uppercased label; a null collected_amount is
        // shown as zero. The explanation marker appears only when the fee has details. The click
        // lambda is remembered per viewModel and fee, so it is reused across recompositions.
        customerFees.forEach { fee ->
            val feeAmount = fee.collected_amount ?: 0
            val hasExplanation = fee.details != null
            DetailRow(
                label = fee.label.uppercase(Locale.ROOT),
                value = MoneyFormat.formatCents(feeAmount),
                labelStyle = textStyle,
                valueStyle = textStyle,
                modifier = Modifier.padding(bottom = 12.dp).testTag("FEE_LINE_ITEM"),
                showExplanationBottomSheetFab = hasExplanation,
                onClick = remember(viewModel, fee) { { viewModel.showFeeExplanation(fee) } }
            )
        }
        // The amount is stored as positive, and the minus sign is added only to the displayed
        // string.
        if (promotionAmount > 0) {
            DetailRow(
                label = "PROMOTION",
                value = "-${MoneyFormat.formatCents(promotionAmount)}",
                labelStyle = textStyle.copy(color = ColorTokens.discountText),
                valueStyle = textStyle.copy(color = ColorTokens.discountText),
                modifier = Modifier.padding(bottom = 12.dp)
            )
        }
        // The rewards row needs a non-null and positive amount; null and 0 both skip it.
        transaction.purs_reward_points_amount?.let { rewardAmount ->
            if (rewardAmount > 0) {
                DetailRow(
                    label = "REWARDS",
                    value = "-${MoneyFormat.formatCents(rewardAmount)}",
                    labelStyle = textStyle.copy(color = ColorTokens.discountText),
                    valueStyle = textStyle.copy(color = ColorTokens.discountText),
                    modifier = Modifier.padding(bottom = 12.dp)
                )
            }
        }
        // The divider separates the itemized rows from TOTAL, which repeats the headline net
        // amount passed in by the caller.
        Divider(color = MaterialTheme.colors.onSurface)
        DetailRow(
            label = "TOTAL",
            value = MoneyFormat.formatCents(totalAmount),
            labelStyle = textStyle,
            valueStyle = textStyle,
            modifier = Modifier.padding(top = 6.dp).testTag("TRANSACTION_DETAILS_SHEET_TOTAL_LINE_ITEM")
        )
    }
}

/**
 * The lower block of the sheet. Each part appears only when its text field is non-null and
 * non-empty, so a transaction with neither status nor phone makes an empty column.
 */
@Composable
fun PaymentStatusAndMerchantContact(transaction: PursTransaction, style: TextStyle, viewModel: TransactionsViewModel) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp), verticalArrangement = Arrangement.Top) {
        transaction.payment_display_status?.takeIf { it.isNotEmpty() }?.let { status ->
            Text(text = "PAYMENT STATUS", style = style)
            Row(modifier = Modifier.padding(bottom = 24.dp), verticalAlignment = Alignment.Bottom) {
                Text(
                    text = status,
                    modifier = Modifier.padding(end = 5.dp),
                    color = MaterialTheme.colors.onBackground,
                    fontSize = 20.sp,
                    fontFamily = PinColors.headingFont
                )
                // The info icon appears only when tooltip text exists, and tapping it hands that
                // text to the view model's shared explanation sheet.
                transaction.payment_status_tooltip_text?.takeIf { it.isNotEmpty() }?.let { tooltip ->
                    Icon(
                        imageVector = InfoIcons.getInfoIcon(),
                        contentDescription = "Payment status details",
                        modifier = Modifier
                            .size(18.dp)
                            .clickable(onClick = remember(viewModel, tooltip) { { viewModel.showExplanation(tooltip) } })
                            .testTag("PAYMENT_STATUS_INFO_ICON")
                            .graphicsLayer(SheetLayerTransforms.infoIcon),
                        tint = MaterialTheme.colors.onBackground
                    )
                }
            }
        }
        // The contact note and phone row appear together, and only when a merchant phone number is
        // present.
        transaction.merchant_phone_number?.takeIf { it.isNotEmpty() }?.let { phone ->
            Text(
                text = "If there is a problem with this transaction, please contact the merchant for assistance.",
                modifier = Modifier.padding(bottom = 24.dp),
                color = ColorTokens.mutedText,
                fontSize = 16.sp,
                fontFamily = PinColors.bodyFont
            )
            Row(modifier = Modifier.fillMaxWidth().padding(bottom = 24.dp), verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    imageVector = ImageVectorCache.phoneIcon(),
                    contentDescription = "Merchant phone number",
                    modifier = Modifier.size(18.dp),
                    tint = MaterialTheme.colors.onBackground
                )
                // The number is underlined so it reads as tappable, since it opens the dialer.
                val phoneFormatted = buildAnnotatedString {
                    withStyle(SpanStyle(textDecoration = TextDecoration.Underline)) {
                        append(TransactionsViewModel.formatPhoneNumber(transaction.merchant_phone_number))
                    }
                }
                // LocalContext.current is read during composition because a CompositionLocal
                // cannot be read inside the non-composable click lambda.
                val context = LocalContext.current
                Text(
                    text = phoneFormatted,
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .clickable {
                            // ACTION_DIAL opens the dialer with the raw stored number prefilled,
                            // not the formatted one, and leaves the user to place the call, so it
                            // needs no call permission.
                            context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + transaction.merchant_phone_number)))
                        }
                        .testTag("TRANSACTION_DETAILS_MERCHANT_PHONE"),
                    color = MaterialTheme.colors.onBackground,
                    fontSize = 16.sp,
                    fontFamily = PinColors.bodyFont
                )
            }
        }
    }
}

/**
 * Top-level sheet content. If no transaction is selected it returns before emitting anything, so
 * both the details and the explanation sheet are absent.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TransactionDetailsSheet(viewModel: TransactionsViewModel, bottomSheetState: ModalBottomSheetState) {
    val transaction = viewModel.selectedTransaction.value ?: return
    val locationName = transaction.location_name
    // Computed once so the headline and the TOTAL row show the same figure.
    val totalAmount = TransactionUtils.calculateNetAmount(transaction)
    // One muted label style shared by the line items and the payment-status caption.
    val textStyle = TextStyle(color = ColorTokens.mutedText, fontSize = 14.sp, fontFamily = PinColors.labelFont)
    Column(modifier = Modifier.fillMaxSize().testTag("TRANSACTION_DETAILS_SHEET")) {
        TransactionDetailsHeader(locationName, bottomSheetState)
        TotalAndDateSection(totalAmount, transaction)
        TransactionLineItems(textStyle, transaction, viewModel, totalAmount)
        // In a fillMaxSize column, this weighted spacer soaks up the free height, which pins the
        // status and contact block to the bottom.
        Spacer(Modifier.weight(1f))
        PaymentStatusAndMerchantContact(transaction, textStyle, viewModel)
    }
    // Sits after the Column as a sibling, so it draws over the details. It serves both fee and
    // payment-status explanations, and its dismiss lambda is remembered per viewModel.
    ExplanationBottomSheet(
        viewModel.isExplanationSheetVisible.value,
        viewModel.explanationText.value,
        remember(viewModel) { { viewModel.hideExplanation() } }
    )
}

/**
 * Thin wrapper that passes the builder block straight to the navigation library's navOptions and
 * returns the built NavOptions.
 */
fun buildNavOptions(optionsBuilder: NavOptionsBuilder.() -> Unit): NavOptions = navOptions(optionsBuilder)
