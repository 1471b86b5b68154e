/*
 * Builds the pieces of a past order's receipt screen. formatDollars hands cents to MoneyFormat,
 * and OrderTotals lays out the total line. PastOrderTopBar passes its whole bar on to
 * ScreenContentLambda. OrderProgressTracker reads model.progressStep each time it recomposes.
 * TaggedDelegateDialog never reads host.visible; it only sets it to false.
 */
package app.util2

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.AlertDialog
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.order.ui.ScreenContentLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import app.common.ScreenHost
import app.pastorders2.OrderDetailViewModel
import digital.purs.androidpurs.R
import theme.AppFontFamily
import theme.StatusColor

/** Cents as dollars with two decimals, e.g. 489 gives "$4.89". */
fun formatDollars(cents: Int): String = MoneyFormat.formatCents(cents)

/** The receipt's total line. */
@Composable
fun OrderTotals(total: String) {
    Row(modifier = Modifier.fillMaxWidth()) {
        Text(text = "Total", color = MaterialTheme.colors.primary, fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = AppFontFamily)
        // The weighted spacer takes all the width left over, which pushes the amount to the right
        // edge and keeps the label at the left.
        Spacer(Modifier.weight(1f))
        // The amount is styled like the label so both ends of the line match. It arrives already
        // formatted; for example, formatDollars(489) gives "$4.89".
        Text(text = total, color = MaterialTheme.colors.primary, fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = AppFontFamily)
    }
}

/** The receipt's top bar: the first commit's order/ui/ScreenContentLambda kind 2 ("Receipt" and back). */
@Composable
fun PastOrderTopBar(context: Context, navHostController: NavHostController, model: OrderDetailViewModel) {
    // The lambda is called directly with the current composer and a changed mask of 0, which
    // claims nothing about its inputs being unchanged.
    ScreenContentLambda(context, navHostController, model, 2).invoke(currentComposer, 0)
}

/** The order's steps, the current one highlighted. */
@Composable
fun OrderProgressTracker(model: OrderDetailViewModel, modifier: Modifier = Modifier) {
    // Step indexes 0 to 2 are compared with progressStep. For example, progressStep 1 colours
    // Received and Preparing, bolds Preparing, and leaves Ready grey. A value below 0 greys all
    // three steps; 2 or more colours them all, and a value above 2 bolds none.
    val steps = listOf("Received", "Preparing", "Ready")
    // SpaceBetween spreads the three fixed 90 dp labels across the row's width.
    Row(modifier = modifier, horizontalArrangement = Arrangement.SpaceBetween) {
        steps.forEachIndexed { index, step ->
            Text(
                text = step,
                modifier = Modifier.padding(horizontal = 4.dp).width(90.dp),
                color = if (index <= model.progressStep.value) StatusColor else Color.Gray,
                fontWeight = if (index == model.progressStep.value) FontWeight.Bold else FontWeight.Normal,
                fontFamily = AppFontFamily,
            )
        }
    }
}

/** Asks the user to turn notifications on to hear when the order is ready. */
@Composable
fun TaggedDelegateDialog(host: ScreenHost) {
    // Dismissing and OK do the same thing: both set host.visible to false and nothing else.
    AlertDialog(
        onDismissRequest = { host.visible.value = false },
        confirmButton = { TextButton(onClick = { host.visible.value = false }) { Text("OK") } },
        title = { Text("Turn on notifications to hear when your order is ready.") },
    )
}
