/*
 * Builds the checkout payment summary screen: a heading, the payment method picker, store credit
 * and the order totals, plus a shared label/value row and a lazily built plus-sign vector icon.
 * PaymentDetailsSection is an extension on CheckoutViewModel and hands that same view model to
 * each child composable. OrderTotals reads cart, promotion, reward and payment state from the view
 * model and lays out one SummaryRow per charge or deduction, ending with TotalRow. The Add icon
 * getter keeps its built ImageVector in a file-level variable, so every read after the first
 * returns that same object.
 */
package app.util2

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import app.checkout.CheckoutViewModel
import app.signin.AuthManager
import app.util2.MoneyFormat.formatCents as formatPrice
import theme.AppFonts.bodyFont as BodyFont
import theme.DiscountColor
import theme.AppFonts.headingFont as HeadingFont
import app.payment.TippingState

import java.util.Locale

// Built once on first access, then reused.
private var filledAddIcon: ImageVector? = null

/**
 * Draws the label on the left and the value on the right, with an optional icon before the label,
 * all in one color. The bold flag is not used for font weight: it is passed to loadingPlaceholder
 * on both texts.
 */
@Composable
fun SummaryRow(
    label: String,
    value: String,
    @DrawableRes icon: Int? = null,
    color: Color = MaterialTheme.colors.onBackground,
    bold: Boolean = false
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When icon is null, no Icon is emitted and its 5dp end padding is skipped, so the label
        // starts at the row's edge.
        icon?.let {
            Icon(
                painter = painterResource(it),
                contentDescription = "icon for the label",
                modifier = Modifier.padding(end = 5.dp),
                tint = color
            )
        }

        Text(modifier = Modifier.loadingPlaceholder(bold), text = label, color = color, fontSize = 16.sp, fontFamily = BodyFont)
        // The weighted spacer takes all leftover width, which pushes the value to the right edge.
        // This only works because the Row fills the maximum width.
        Spacer(modifier = Modifier.weight(1f))
        Text(modifier = Modifier.loadingPlaceholder(bold), text = value, color = color, fontSize = 16.sp, fontFamily = BodyFont)
    }
}

@Composable
fun CheckoutViewModel.PaymentDetailsSection(
    navHostController: NavHostController,
    modifier: Modifier

) {

    // The Column builds a fresh Modifier with 24dp horizontal padding instead of using the
    // modifier parameter.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 24.dp)
    ) {

        Text(
            text = "Payment Details",
            color = MaterialTheme.colors.onBackground,
            fontSize = 16.sp,
            fontFamily = HeadingFont
        )
        Spacer(modifier = Modifier.height(12.dp))

        // The children render top to bottom in this order, separated by fixed spacers, and a 100dp
        // spacer closes the section.
        PaymentMethodPicker(
            viewModel = this@PaymentDetailsSection,
            navHostController = navHostController
        )
        Spacer(modifier = Modifier.height(6.dp))
        StoreCredit(this@PaymentDetailsSection)
        Spacer(modifier = Modifier.height(24.dp))
        OrderTotals(viewModel = this@PaymentDetailsSection)
        Spacer(modifier = Modifier.height(100.dp))

    }
}

@Composable
fun OrderTotals(
    viewModel: CheckoutViewModel,
    modifier: Modifier = Modifier
) {
    val cart = viewModel.cartStore
    val cartItems = viewModel.modifierMap
    val cartExtras = viewModel.variationMap

    // The tip is derived from the cart subtotal and the currently selected tipping option. The
    // subtotal is computed again for the Subtotal row below.
    val tipAmount = cart.tippingState.let {
        TippingState.calculateTipAmount(
            cart.calculateSubtotal(cartItems, cartExtras),
            it.selectedOptionState.value
        )
    }

    val discount = viewModel.cartSource

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {

        // Subtotal
        SummaryRow("Subtotal", formatPrice(cart.calculateSubtotal(cartItems, cartExtras)))

        // The Tax row needs both a loaded menu with tax_enabled set to true and a positive tax
        // amount; a null menu shows no row. Unlike the other rows, it is formatted through
        // CheckoutViewModel.formatPrice from a string.
        if (viewModel.storeMenu.value?.tax_enabled == true) {
            val taxInfo = cart._taxAmount
            if (taxInfo.intValue > 0) {
                SummaryRow(
                    label = "Tax",
                    value = CheckoutViewModel.formatPrice(cart._taxAmount.intValue.toString(), true),
                    bold = viewModel.isPaymentInProgress.value
                )
            }
        }

        // The discount row appears only when a promotion exists and its calculated amount is
        // positive. Its label falls back to "Promotion" when checkoutText is null, and its value
        // gets a minus prefix.
        val promotion = discount.getFirstPromotion()
        if (promotion != null) {
            val discountAmount = discount.calculateDiscount(
                viewModel.paymentType.value,
                cartItems,
                cartExtras,
                cart
            )
            if (discountAmount > 0) {
                SummaryRow(
                    label = promotion.checkoutText ?: "Promotion",
                    value = "-" + formatPrice(discountAmount),
                    icon = 2131230922,
                    color = DiscountColor
                )
            }
        }

        // cart.tipAmount holds the reward points here. In a US locale, "%,d" turns 1500 into
        // "1,500 reward points applied". The value is progress times points, truncated by toInt:
        // 0.5 × 1500 gives 750, which is then passed to formatPrice.
        val rewardPoints = cart.tipAmount
        if (rewardPoints.intValue > 0) {
            val label = String.format(Locale.getDefault(), "%,d", rewardPoints.value) + " reward points applied"
            val points = rewardPoints.value.toFloat()
            SummaryRow(
                label = label,
                value = "-" + formatPrice((AuthManager.progress.floatValue * points).toInt()),
                icon = 2131230922,
                color = DiscountColor
            )
        }

        // The divider separates the subtotal and deductions from the tip and the total.
        Divider(color = MaterialTheme.colors.onBackground)

        //Tip
        if(tipAmount > 0) {
            // The Tip row shows only when the computed tip is positive. The total row always
            // follows, and its loading flag is tied to isPaymentInProgress.
            SummaryRow(
                label = "Tip",
                value = formatPrice(tipAmount)
            )
        }
        //Total Values
        TotalRow(
            total = formatPrice(viewModel.calculateTotal()),
            isLoading = viewModel.isPaymentInProgress.value
        )
    }
}


/**
 * The first read builds the plus icon and caches it. Later reads return the cached vector without
 * rebuilding it.
 */
val Icons.Filled.Add: ImageVector
    get() {
        var filledadd = filledAddIcon
        if (filledadd != null) {

            return filledadd

        }
        // The 24×24 viewport matches the 24dp default size, so one path unit equals one dp.
        filledadd = ImageVector.Builder(
            name = "Filled.Add", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
            viewportWidth = 24.0f, viewportHeight = 24.0f
        ).apply {
            path(
                fill = SolidColor(Color(0xFF000000)),
                stroke = null,
                strokeLineWidth = 0.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.NonZero
            ) {
                // The path traces a plus sign: each arm spans 5 to 19 on its axis and is 2 units
                // thick (11 to 13), centered at 12,12. Tracing it, moveTo(19,13), then h-6 to
                // (13,13), then v+6 to (13,19), and so on around back to (19,13).
                moveTo(19.0f, 13.0f)
                horizontalLineToRelative(-6.0f)
                verticalLineToRelative(6.0f)
                horizontalLineToRelative(-2.0f)
                verticalLineToRelative(-6.0f)
                horizontalLineTo(5.0f)
                verticalLineToRelative(-2.0f)
                horizontalLineToRelative(6.0f)
                verticalLineTo(5.0f)
                horizontalLineToRelative(2.0f)
                verticalLineToRelative(6.0f)
                horizontalLineToRelative(6.0f)
                verticalLineToRelative(2.0f)
                close()
            }
        }.build()
        // Storing the vector before returning means the next access skips the builder entirely.
        filledAddIcon = filledadd
        return filledadd
    }
