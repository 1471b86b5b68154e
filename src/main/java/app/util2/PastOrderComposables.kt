/*
 * Renders the detail screen for one past order in Jetpack Compose and, separately, assembles
 * user-agent metadata for an AWS SDK client from arguments, system properties and environment
 * variables. PastOrderDetailScreen hands loading and lifecycle observation to the receipt model
 * when it first enters composition, routes back navigation to it, and lays out a top bar,
 * PastOrderContent and an optional dialog. PastOrderContent reads the model's order data and
 * progress step. From those it composes the header, the status or progress tracker, the location,
 * the item list and PaymentDetails, which derives a subtotal from the stored amounts. Nothing
 * appears below the top bar until the model's order data is non-null.
 */
package app.util2

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavHostController
import digital.purs.androidpurs.screens.pastOrders.PastOrderData
import digital.purs.androidpurs.screens.pastOrders.RecentlyOrderedItem
import app.pastorders2.OrderDetailViewModel as ReceiptModel
import theme.AppFontFamily
import theme.DiscountColor
import theme.HeaderBackground
import theme.StatusColor
import utils.ContextUtils
import app.common.ScreenHost as TaggedDelegate
import app.hours.ScheduleUtils as DateFormatter

/**
 * Stacks a bold white label over a regular white second line. The caller's horizontalAlignment
 * decides whether the pair hugs the start or the end, which is how the order header puts the date
 * on the left and the total on the right. An empty secondLabel still emits an empty Text.
 */
@Composable
fun KeyValueRow(
    label: String,
    secondLabel: String,
    horizontalAlignment: Alignment.Horizontal,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        horizontalAlignment = horizontalAlignment
    ) {
        Text(
            text = label,
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFontFamily
        )
        Text(
            text = secondLabel,
            color = Color.White,
            fontSize = 16.sp,
            fontFamily = AppFontFamily
        )
    }
}

/**
 * Shows a "Your Order" heading, then one RecentlyOrderedItemRow per item in list order. An empty
 * list leaves only the heading.
 */
@Composable
fun RecentlyOrderedList(
    recentlyOrderedItems: List<RecentlyOrderedItem>,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(12.dp)
    ) {
        Text(
            text = "Your Order",
            modifier = Modifier.padding(bottom = 12.dp),
            color = MaterialTheme.colors.primary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFontFamily
        )
        recentlyOrderedItems.forEach { recentlyOrderedItem ->
            RecentlyOrderedItemRow(recentlyOrderedItem)
            // The spacer follows every row, including the last, so the list ends with 4dp of extra
            // space before the next section.
            Spacer(modifier = Modifier.height(4.dp))
        }
    }
}

/**
 * Places the item header beside a text column holding the product name, the variation, each
 * modifier and an optional note.
 */
@Composable
fun RecentlyOrderedItemRow(
    recentlyOrderedItem: RecentlyOrderedItem,
    modifier: Modifier = Modifier
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.Start),
        verticalAlignment = Alignment.Top
    ) {
        ItemHeader(
            item = recentlyOrderedItem.selectedItem,
        )
        Column(
            modifier = Modifier.padding(start = 0.dp, top = 6.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.Top)
        ) {
            // A long name is cut to one line with an ellipsis. The variation and modifier lines
            // below have no line limit and can wrap.
            Text(
                text = recentlyOrderedItem.pastOrderItem.name,
                color = MaterialTheme.colors.primary,
                fontSize = 16.sp,
                fontFamily = AppFontFamily,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Text(
                text = recentlyOrderedItem.pastOrderItem.variation.name,
                color = Color.Gray,
                fontSize = 12.sp,
                fontFamily = AppFontFamily
            )
            // A null modifiers list shows nothing; otherwise each modifier gets its own gray line,
            // in list order.
            recentlyOrderedItem.pastOrderItem.modifiers?.let {
                it.map { modifier ->
                    Text(
                        text = modifier.name,
                        color = Color.Gray,
                        fontSize = 12.sp,
                        fontFamily = AppFontFamily
                    )
            }
            }
            // The note line appears only for a non-empty note, so items without one never show a
            // bare "Note:" label.
            if (recentlyOrderedItem.selectedItem.note.isNotEmpty()){
                Text(
                    text = "Note: ${recentlyOrderedItem.selectedItem.note}",
                    color = Color.Gray,
                    fontSize = 12.sp,
                    fontFamily = AppFontFamily
                )
            }
        }
    }
}

/**
 * Builds the payment summary in this order: subtotal, then tax, tip, promotion and reward-point
 * rows, then a divider and the total. The subtotal row always appears. The other four rows appear
 * only when their amounts are above zero. Null tax, point and promotion amounts count as 0.
 */
@Composable
fun PaymentDetails(
    data: PastOrderData,
    modifier: Modifier = Modifier
) {
    val tip = data.tip
    val tax = data.tax ?: 0
    val pointsDiscount = data.purs_reward_points_amount ?: 0
    val promotionAmount = data.purs_promotion_amount ?: 0
    val total = data.customer_total

    // The subtotal is not stored; derive it from the total by adding discounts back and removing tax and tip.
    val subtotal = (total + promotionAmount + pointsDiscount - tax - tip).coerceAtLeast(0)

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(5.dp)
    ) {
        Text(
            text = "Payment Details",
            modifier = Modifier.padding(bottom = 12.dp),
            color = MaterialTheme.colors.primary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFontFamily
        )

        SummaryRow(
            label = "Subtotal",
            value = formatDollars(subtotal)
        )

        if (tax > 0) {
            SummaryRow(label = "Tax", value = formatDollars(tax))
        }

        if (tip > 0) {
            SummaryRow(label = "Tip", value = formatDollars(tip))
        }

        // Inside these branches the amounts are positive. The rows show them with a leading minus
        // sign and in DiscountColor, so they read as deductions.
        if (promotionAmount > 0) {
            SummaryRow(
                label = "Promotion",
                value = "-${formatDollars(promotionAmount)}",
                color = DiscountColor
            )
        }

        // This row depends only on the monetary discount being positive. The redeemed point count
        // is interpolated into the label as given and does not decide whether the row appears.
        if (pointsDiscount > 0) {
            SummaryRow(
                label = "${data.reward_points_redeemed} reward points applied",
                value = "-${formatDollars(pointsDiscount)}",
                icon = 2131230922,
                color = DiscountColor
            )
        }

        Divider(
            modifier = Modifier.padding(bottom = 6.dp),
            color = MaterialTheme.colors.primary
        )

        // The total uses customer_total directly rather than the derived subtotal, so it matches
        // the amount shown in the header.
        OrderTotals(formatDollars(total))
    }
}

/**
 * Hosts the detail screen. It starts loading and lifecycle observation through the model, replaces
 * default back handling with model.onBackPressed, and stacks the scaffold and an optional dialog
 * in a full-size Box.
 */
@Composable
fun PastOrderDetailScreen(
    model: ReceiptModel,
    taggedDelegate: TaggedDelegate,
    navHostController: NavHostController,
    modifier: Modifier = Modifier,
    lifecycleOwner: LifecycleOwner
) {
    val context = LocalContext.current
    // The launcher is only handed to model.load. Its result callback is empty, so this screen
    // reacts to neither a grant nor a denial.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { }
    // Keyed on Unit, the effect runs when the screen first enters composition and not on
    // recomposition. Passing a different model later would not trigger another load.
    LaunchedEffect(Unit) {
        model.load(context, taggedDelegate, launcher)
    }
    // A separate effect runs in its own coroutine, so lifecycle observation does not wait for
    // model.load to return.
    LaunchedEffect(Unit) {
        model.observeLifecycle(lifecycleOwner)
    }
    // While this screen is composed, the system back action goes to model.onBackPressed instead of
    // the default navigation.
    BackHandler {
        model.onBackPressed(context, navHostController)
    }
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.primary),
        contentAlignment = Alignment.Center
    ) {
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = { PastOrderTopBar(context, navHostController, model) }
        ) {
            PastOrderContent(model = model)
        }
        // Because it is drawn after the Scaffold inside the Box, the dialog stacks on top of the
        // screen. It appears only while taggedDelegate.visible is true and ContextUtils.isEnabled
        // returns false for this context.
        if (taggedDelegate.visible.value && !ContextUtils.isEnabled(context)) {
            TaggedDelegateDialog(taggedDelegate)
        }
    }
}

/**
 * Renders nothing while orderData holds null. Once it has a value, a centered column shows the
 * header, the status or tracker, the location, the item list and the payment details.
 */
@Composable
fun PastOrderContent(
    model: ReceiptModel,
    modifier: Modifier = Modifier
) {
    val orderData = model.orderData
    val value = orderData.value
    if (value != null) {
        val pointsEarned = value.reward_points_earned ?: 0
        // The earned label is empty when reward points are null or zero, which leaves the
        // right-hand header's second line blank.
        val earnedLabel = if (pointsEarned > 0) "$pointsEarned \uD83C\uDF1F earned" else ""
        Column(
            modifier = modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(HeaderBackground)
                    .padding(12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                KeyValueRow(
                    label = "Mobile Order",
                    secondLabel = DateFormatter.formatDateTime(value.date_time),
                    horizontalAlignment = Alignment.Start
                )
                KeyValueRow(
                    label = formatDollars(value.customer_total),
                    secondLabel = earnedLabel,
                    horizontalAlignment = Alignment.End
                )
            }
            // -1 means there is no progress step to show, so only the status text is displayed.
            if (model.progressStep.value == -1) {
                // Falls back to the text "UNKNOWN" when the status is null.
                Text(
                    text = orderData.value?.status ?: "UNKNOWN",
                    color = StatusColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFontFamily
                )
            } else {
                OrderProgressTracker(
                    model,
                    Modifier
                        .padding(vertical = 20.dp)
                        .width(300.dp)
                )
            }
            // A null customer_name is passed on as an empty string.
            LocationDetails(
                value.location_name,
                value.location_address,
                value.selection.ticket_name,
                value.selection.customer_name ?: ""
            )
            RecentlyOrderedList(value.toRecentlyOrderedList())
            orderData.value?.let { PaymentDetails(it) }
        }
    }
}

/**
 * Builds AWS user-agent metadata from several pieces: SDK name with the API version, OS family and
 * version, language, optional execution environment and framework, an app id, and custom key-value
 * pairs. Each optional piece comes from a system property or an environment variable.
 */
@OptIn(aws.smithy.kotlin.runtime.InternalApi::class)
fun buildClientConfig(
    config: aws.sdk.kotlin.runtime.http.ApiMetadata,
    userAgentAppId: String?,
): aws.sdk.kotlin.runtime.http.AwsUserAgentMetadata {
    val platformProvider = aws.smithy.kotlin.runtime.util.PlatformProvider.System
    val sdkMetadata = aws.sdk.kotlin.runtime.http.SdkMetadata("kotlin", config.version)
    val osInfo = platformProvider.osInfo()
    val osMetadata = aws.sdk.kotlin.runtime.http.OsMetadata(osInfo.family, osInfo.version)
    val languageMetadata = aws.sdk.kotlin.runtime.http.LanguageMetadata()
    // The app id comes from the argument first, then the aws.userAgentAppId system property, then
    // AWS_SDK_UA_APP_ID. It stays null when none of them is set.
    val userAgentAppId = userAgentAppId
        ?: System.getProperty("aws.userAgentAppId")
        ?: platformProvider.getenv("AWS_SDK_UA_APP_ID")

    // The system property wins over the environment variable. Splitting with limit 2 keeps
    // everything after the first colon, so "myfw:1.2:rc" gives the name "myfw" and the version
    // "1.2:rc". A value of "myfw" alone fails the check and throws IllegalStateException, which
    // aborts the whole build.
    val frameworkMetadata =
        (System.getProperty("aws.frameworkMetadata") ?: platformProvider.getenv("AWS_FRAMEWORK_METADATA"))
            ?.let { env ->
                // must be of the form `name:version`
                val parts = env.split(':', limit = 2)
                check(parts.size == 2) {
                    "Invalid value for FRAMEWORK_METADATA: $env; must be of the form `name:version`"
                }
                aws.sdk.kotlin.runtime.http.FrameworkMetadata(parts[0], parts[1])
            }
    // System property keys and values pass through toString before filtering. With Map plus, a
    // system-property entry replaces an environment entry that has the same resulting key.
    val customMetadata: Map<String, String> =
        filterByPrefix("AWS_CUSTOM_METADATA_", System.getenv()) +
            filterByPrefix(
                "aws.customMetadata.",
                System.getProperties().map { (k, v) -> k.toString() to v.toString() }.toMap()
            )

    // AWS_EXECUTION_ENV is optional; when it is unset the execution environment metadata is null.
    val envMetadata = platformProvider.getenv("AWS_EXECUTION_ENV")?.let { aws.sdk.kotlin.runtime.http.ExecutionEnvMetadata(it) }

    return aws.sdk.kotlin.runtime.http.AwsUserAgentMetadata(
        sdkMetadata,
        config,
        osMetadata,
        languageMetadata,
        envMetadata,
        frameworkMetadata,
        userAgentAppId,
        aws.sdk.kotlin.runtime.http.operation.CustomUserAgentMetadata(customMetadata)
    )
}
