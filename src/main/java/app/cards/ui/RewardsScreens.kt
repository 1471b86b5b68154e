/*
 * Builds the rewards card UI in Compose from values read directly off AuthManager, with
 * OrderController supplying the card's corner radius, height and expanded flag. rewardsHeader
 * places a title above expandableSection. The section's top row shows either the points summary or
 * a promo card, and when expanded it lists each Milestone beneath that row. The summary stacks the
 * formatted points balance, the progress bar with its milestone dots, and a redeemable amount.
 * AuthManager's counter and isRequesting are read through `.value` or `.intValue`, so a change to
 * either recomposes these views and restarts the dot colour animations.
 */
package app.cards.ui

import androidx.compose.animation.Animatable
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.Star
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.pastorders.ui.Milestone
import app.pastorders.ui.OrderController
import app.signin.AuthManager
import app.signin.PursApiClient as ServerConfig
import app.util2.DimensionTokens as Dimens
import theme.AppColors
import theme.AppFonts
import app.util2.MoneyFormat
import app.util2.loadingPlaceholder
import java.util.Locale

@Composable
fun rewardsContent(pointsVM: OrderController, modifier: Modifier = Modifier) {
    Box(modifier = Modifier.padding(vertical = 5.dp)) {
        // centre the bar vertically on the milestone dots
        animatedBanner(
            pointsVM,
            Modifier.offset(y = Dimens.milestoneDotSize / 2 - Dimens.progressBarHeight / 2)
        )
        milestoneList()
    }
}

@Composable
fun milestoneList(modifier: Modifier = Modifier) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // Takes every entry of waiters except the last, so the last one gets no dot. On the path
        // through expandableSection, waiters is non-empty, which keeps the end index at 0 or
        // above. A single entry gives no dots.
        val milestones = AuthManager.waiters.subList(0,
            AuthManager.waiters.size - 1
        )
        milestones.forEach {
            val amount = it
            // remember runs once per forEach iteration. Each dot therefore keeps its own
            // Animatable, tied to its position in the list, and starts dark gray on first
            // composition.
            val color = remember { Animatable(Color.DarkGray) }
            // Keyed on the points value, so every change cancels the running animation and starts
            // a new one toward the new colour. A dot turns accent once counter reaches its amount:
            // 500 points lights the 500 dot but not the 1,000 dot.
            LaunchedEffect(AuthManager.counter.value) {
                color.animateTo(
                    if (AuthManager.counter.value >= amount) AppColors.accent else Color.DarkGray
                )
            }
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Box(
                    modifier = Modifier.size(Dimens.milestoneDotSize)
                        .background(color.value, CircleShape)
                        .padding(bottom = 24.dp)
                )
                // "%,d" groups digits by the device locale, so 12500 shows as 12,500 in an English
                // locale.
                Text(
                    String.format(Locale.getDefault(), "%,d", amount),
                    color = MaterialTheme.colors.onSurface,
                    fontSize = Dimens.smallFontSize,
                    fontFamily = AppFonts.body
                )
            }
        }
    }
}

@Composable
fun animatedBanner(pointsVM: OrderController, modifier: Modifier = Modifier) {
    // Starts false and is flipped only after the first composition. AnimatedVisibility then sees a
    // change from hidden to visible and plays the one-second slide. Had it started true, the fill
    // would appear with no enter animation.
    var state by remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        state = true
    }
    Box(
        modifier = modifier.clip(RoundedCornerShape(16.dp))
            .background(Color.DarkGray, RoundedCornerShape(16.dp))
            .height(Dimens.progressBarHeight)
            .fillMaxWidth()
    ) {
        AnimatedVisibility(
            visible = state,
            enter = slideInHorizontally(animationSpec = tween(durationMillis = 1000))
        ) {
            Box(modifier = Modifier.fillMaxSize().background(AppColors.accent))
        }
    }
}

@Composable
fun promoCard(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The image address is the server's baseUrl joined with a fixed path, so it follows
        // whatever baseUrl holds when this composes.
        ExploreCard(
            ServerConfig.baseUrl + "/config/rewards_promo_card.png",
            "store preview image",
            Modifier.width(80.dp),
            contentScale = ContentScale.Fit
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(5.dp, Alignment.CenterVertically),
            modifier = modifier.padding(horizontal = 5.dp),
        ) {
            Text(
                "Get rewarded for every sip!",
                color = MaterialTheme.colors.onSurface,
                fontSize = 20.sp,
                fontFamily = AppFonts.heading
            )
            Text(
                text = "Tillpoint exists to help local businesses save on transaction fees. Earn points when you pay with Tillpoint!",
                color = MaterialTheme.colors.onSurface,
                fontSize = 12.sp,
                fontFamily = AppFonts.body)
        }
    }
}

@Composable
fun expandableSection(pointsVM: OrderController, modifier: Modifier = Modifier) {
    // One shape is shared by shadow, clip and the expanded state's card, so their outlines match.
    val shape = RoundedCornerShape(pointsVM.cardCornerRadius)
    val expanded = pointsVM.rewardsExpanded
    val icon = if (expanded.value) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown
    val descriptions = AuthManager.otherWaiters

    // Modifier order matters here. The shadow comes before clip so it is not cut off, and clip
    // comes before background so the card colour keeps the rounded corners. animateContentSize
    // animates the height as the description list appears or goes. The click area covers the whole
    // column, including the open list, so a tap anywhere toggles it.
    Column(
        modifier = Modifier.shadow(2.dp, shape)
            .clip(shape)
            .background(
                if (isSystemInDarkTheme()) AppColors.cardBackgroundDark else AppColors.cardBackgroundLight,
                RectangleShape
            )
            .animateContentSize()
            .clickable { expanded.value = !expanded.value }
            .loadingPlaceholder(AuthManager.isRequesting.value)
    ) {
        Row(
            modifier = Modifier.height(pointsVM.cardHeight).padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.Start),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The summary needs a signed-in user with a non-empty waiters list and either a
            // request in flight or a non-zero balance. A signed-in user with 0 points and no
            // request sees the promo card, as does any signed-out user.
            if (!AuthManager.isSignedOut() &&
                (AuthManager.isRequesting.value || AuthManager.counter.value != 0) &&
                !AuthManager.waiters.isEmpty()
            ) {
                pointsSummary(pointsVM, Modifier.weight(1f))
            } else {
                promoCard(Modifier.weight(1f))
            }
            // The arrow mirrors the flag: it points up while open and down while closed.
            Icon(icon, "see more", Modifier.size(24.dp), tint = MaterialTheme.colors.onSurface)
        }
        // The list is composed only while expanded. Collapsing removes it, and animateContentSize
        // then shrinks the card.
        if (expanded.value) {
            rewardDescriptionList(descriptions)
        }
    }
}

fun isEqual(arg1: Int, arg2: Int): Boolean {
    return (arg1 == arg2)
}

@Composable
fun rewardDescriptionList(descriptions: SnapshotStateList<Milestone>,
                          modifier: Modifier = Modifier) {
    // The outer 10dp insets the tinted box from the card edge. The inner 10dp, applied after
    // background, spaces the rows from the box's own edge.
    Column(
        modifier = Modifier.padding(10.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(if (isSystemInDarkTheme()) Color.Gray else Color(0x91E8E8E8), RectangleShape)
            .padding(10.dp)
    ) {
        // One row per Milestone, in list order. An empty list leaves just the padded tinted box.
        descriptions.forEach { description ->
            Row(
                modifier = Modifier.fillMaxWidth().padding(bottom = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.Start),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The fixed 75dp for star and points makes every description start at the same x.
                // weight(1f) then gives the description the remaining width, so long text wraps
                // there.
                Row(
                    modifier = Modifier.width(75.dp),
                    horizontalArrangement = Arrangement.spacedBy(3.dp, Alignment.Start),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(Icons.Filled.Star, "star icon", Modifier.size(12.dp), tint = AppColors.accent)
                    // For example, 1500 points renders as "1,500 pts" in an English locale.
                    Text(
                        "${String.format(Locale.getDefault(), "%,d", description.points)} pts",
                        color = MaterialTheme.colors.onSurface,
                        fontSize = 12.sp,
                        fontFamily = AppFonts.body
                    )
                }
                Text(
                    description.description,
                    Modifier.weight(1f),
                    color = MaterialTheme.colors.onSurface,
                    fontSize = 12.sp,
                    fontFamily = AppFonts.body
                )
            }
        }
    }
}

@Composable
fun rewardsHeader(pointsVM: OrderController, modifier: Modifier = Modifier) {
    Column(modifier = modifier) {
        Text(
            "Rewards \uD83C\uDF1F",
            style = TextStyle(
                color = MaterialTheme.colors.onSurface,
                fontSize = 20.sp,
                fontFamily = AppFonts.heading
            )
        )
        Spacer(Modifier.height(12.dp))
        // The section gets no modifier of its own. The caller's modifier styles only the
        // surrounding Column.
        expandableSection(pointsVM)
    }
}

@Composable
fun pointsSummary(pointsVM: OrderController, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxHeight(),
        verticalArrangement = Arrangement.spacedBy(3.dp, Alignment.CenterVertically)
    ) {
        // Reads the same counter that drives the dot colours, so the balance and the lit dots
        // change together.
        Text(
            "${String.format(Locale.getDefault(), "%,d", AuthManager.counter.intValue)} points",
            color = MaterialTheme.colors.onSurface,
            fontSize = 24.sp,
            fontFamily = AppFonts.heading
        )
        rewardsContent(pointsVM)
        // The redeemable amount is progress × points, truncated toward zero to whole cents before
        // formatCents. For example, 1,001 points at progress 0.25 gives 250.25, which is passed on
        // as 250.
        val points = AuthManager.counter.intValue.toFloat()
        Text(
            "Redeem up to ${
                MoneyFormat.formatCents((AuthManager.progress.floatValue * points).toInt())
            } at checkout",
            color = MaterialTheme.colors.onSurface,
            fontSize = Dimens.smallFontSize,
            fontFamily = AppFonts.body
        )
    }
}
