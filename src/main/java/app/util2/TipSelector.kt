/*
 * Renders the tip picker for a QR payment: a title, then either a row of bubbles or a 2×2 grid of
 * blocks, chosen by button_style. The options come from the payment data's tipping_options, or
 * from orDefaultOptions when those are absent. Selection lives in the view model's fee calculator.
 * Each button highlights when its option id equals selectedOptionState and calls selectOption with
 * the option list and its index on click, so recomposition repaints the choice. Button widths are
 * derived from the screen width in dp. The Constraints builders used by the layout helpers also
 * live here.
 */
package app.util2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.payment.QRCodePaymentViewModel
import theme.AppFonts.regular as MyFont
import theme.AppFonts.semiBold as MyFontBold
import theme.ColorTokens.accent as PurpleLight

fun constraintsOf(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Constraints {
    // Bad bounds throw IllegalArgumentException naming the offending values before the Constraints
    // constructor runs.
    require(maxWidth >= minWidth) { "maxWidth($maxWidth) must be >= than minWidth($minWidth)" }
    require(maxHeight >= minHeight) { "maxHeight($maxHeight) must be >= than minHeight($minHeight)" }
    require(minWidth >= 0 && minHeight >= 0) { "minWidth($minWidth) and minHeight($minHeight) must be >= 0" }
    return Constraints(minWidth, maxWidth, minHeight, maxHeight)
}

/**
 * Both minima are zero, and the defaulted maxima leave an axis unbounded.
 */
fun constraintsBoundedBy(maxWidth: Int = Int.MAX_VALUE, maxHeight: Int = Int.MAX_VALUE): Constraints = constraintsOf(
    minWidth = 0,
    maxWidth = maxWidth,
    minHeight = 0,
    maxHeight = maxHeight
)

@Composable
fun TipOptionButton(viewModel: QRCodePaymentViewModel, index: Int) {
    val config = LocalConfiguration.current
    val scale = config.screenWidthDp

    // Two buttons per row share the screen width minus 60dp; a 360dp screen gives (360 - 60) / 2 =
    // 150dp each.
    val width = (scale - 60) / 2

    val paymentData by viewModel.paymentData
    val feeCalculator = viewModel.feeCalculator

    val tippingOptions = feeCalculator.orDefaultOptions(paymentData?.tipping_options)
    // index must exist in the option list, so the grid's fixed indices 0 to 3 need at least four
    // options.
    val option = tippingOptions.options[index]

    // Selection is matched by option id, not by position.
    val isSelected = (feeCalculator.selectedOptionState.value.id == tippingOptions.options[index].id);
    TipBubble(
        width,
        feeCalculator.formatOptionLabel(paymentData?.sale_amount ?: 0, option),
        isSelected,
        RoundedCornerShape(12.dp)
    ) {
        viewModel.feeCalculator.selectOption(tippingOptions, index)
    }
}

@Composable
fun TipBubble(
    width: Int,
    tipString: String,
    selected: Boolean,
    shape: RoundedCornerShape = RoundedCornerShape(50),
    onClick: () -> Unit
) {
    // A selected bubble gets an accent fill with white text and a white border; an unselected one
    // is white with black text and a black border, since the border reuses the text color.
    val bubbleColor = if (selected) PurpleLight else Color.White;
    val textColor = if (selected) Color.White else Color.Black;
    val modifier = Modifier
        .width(width.dp)
        .height(50.dp)
        .border(
            width = 1.dp,
            color = textColor,
            shape = shape
        )
        .background(
            color = bubbleColor,
            shape = shape
        )
        .clickable {
            onClick()
        }
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        androidx.compose.material3.Text(
            color = textColor,
            text = tipString,
            textAlign = TextAlign.Center,
            fontSize = 14.sp,
            fontFamily = MyFont
        )
    }
}

@Composable
fun TipBubbleRow(viewModel: QRCodePaymentViewModel) {
    val paymentData by viewModel.paymentData
    val feeCalculator = viewModel.feeCalculator

    val tippingOptions = feeCalculator.orDefaultOptions(paymentData?.tipping_options)
    val count = tippingOptions.options.count()

    val config = LocalConfiguration.current
    val scale = config.screenWidthDp

    // Screen width minus 48dp and 12dp per gap, split across count bubbles; a 360dp screen with 3
    // options gives (360 - 48 - 24) / 3 = 96dp.
    val width = (scale - 48 - 12.dp.value.toInt() * (count - 1)) / count

    Row(
        modifier = Modifier
            .testTag("TIP_BUBBLE_BOX_TAG")
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
        ,
        horizontalArrangement = Arrangement.Center
    ) {

        for (x in 0..count-1) {
            val option = tippingOptions.options[x]
            val isSelected = (feeCalculator.selectedOptionState.value.id == tippingOptions.options[x].id);
            // Weighted spacers on both sides of each bubble share the leftover row width evenly,
            // so the gap between bubbles is twice the gap at the edges.
            Spacer(modifier = Modifier.weight(1F))
            TipBubble(
                width,
                feeCalculator.formatOptionLabel(paymentData?.sale_amount ?: 0, option),
                isSelected
            ) {
                // x is a fresh value each iteration, so each lambda selects its own index.
                viewModel.feeCalculator.selectOption(tippingOptions, x)
            }
            Spacer(modifier = Modifier.weight(1F))
        }
    }
}


@Composable
fun TipSelector(viewModel: QRCodePaymentViewModel) {
    val paymentData by viewModel.paymentData
    val tippingOptions = viewModel.feeCalculator.orDefaultOptions(paymentData?.tipping_options)
    // A missing style falls back to the block grid; any value other than BUBBLE or BLOCK shows
    // only the title.
    val buttons_style = tippingOptions.button_style ?: "BLOCK"

    Column {
        TipAppreciationTitle()

        if (buttons_style=="BUBBLE") {
            TipBubbleRow(viewModel)
        } else if (buttons_style=="BLOCK") {
            TipSquaresRow(viewModel)
        }
    }
}

@Composable
fun TipSquaresRow(
    feeCalculator: QRCodePaymentViewModel
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .testTag("TIP_SQUARES_TAG")
        ,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Row {

            TipOptionButton(feeCalculator, 0);
            Spacer(modifier = Modifier.width(12.dp))
            TipOptionButton(feeCalculator, 1);
        }

        // The 12dp vertical gap matches the 12dp horizontal gap inside each row.
        Spacer(modifier = Modifier.height(12.dp))

        Row {
            TipOptionButton(feeCalculator, 2);
            Spacer(modifier = Modifier.width(12.dp))
            TipOptionButton(feeCalculator, 3);
        }
    }
}

@Composable
fun TipAppreciationTitle() {
    Row(
        modifier = Modifier
            .padding(12.dp)
    ) {
        androidx.compose.material3.Text(
            color = PurpleLight,
            text = "Show appreciation w/ a tip? \u263a\ufe0f",
            fontSize = 18.sp,
            fontFamily = MyFontBold,
            style = TextStyle(fontWeight = FontWeight(400))
        )
    }
}
