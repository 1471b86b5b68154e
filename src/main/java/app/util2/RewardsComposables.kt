/*
 * Draws a rewards panel in Jetpack Compose that switches between a collapsed header view and an
 * expanded full-screen list of promotions, and adds decimal string-to-unsigned parsers.
 * PromotionsPanel picks its header from the expanded flag and passes the same flag to
 * PromotionsList as enabled, so rows can be tapped and show a selection circle only while
 * expanded. Taps on the collapsed header, the expanded background and the close button, as well as
 * the system back press, all go to the one onAction callback. The parsers read an optional '+' and
 * then digits, and they return null rather than wrap on overflow. parseUByte builds on
 * parseUIntOrNull.
 */
package app.util2

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.checkout.PromotionViewModel
import app.promotions.Promotion
import app.promotions.Promotions
import app.ui.screens.SelectionHandler
import app.ui.screens.ListContentBuilder
import app.ui.screens.ActionLambda
import app.ui.theme.BodyFontFamily
import app.ui.theme.CardBackground
import app.ui.theme.CheckSelectedColor
import app.ui.theme.CloseButtonBackground
import app.ui.theme.TitleFontFamily
import app.util2.StoreMenuScreen.CollapsibleSection
import app.cards.ui.rewardsHeader
import app.pastorders.ui.OrderController

/**
 * Draws nothing when visible is false. Otherwise it draws a 24dp circle that is filled with
 * CheckSelectedColor and shows a white check when checked, or is plain white when not checked.
 */
@Composable
fun SelectionIndicator(visible: Boolean, checked: Boolean) {
    if (visible) {
        Box(modifier = Modifier.size(24.dp)) {
            // The inner circle is moved up 8dp inside its 24dp box, so it draws partly above its
            // own slot.
            Box(
                modifier = Modifier
                    .size(24.dp)
                    .offset(y = (-8).dp)
                    .clip(CircleShape)
                    .background(if (checked) CheckSelectedColor else Color.White),
                contentAlignment = Alignment.Center
            ) {
                if (checked) {
                    Icon(
                        imageVector = CheckIcon(),
                        contentDescription = "Check mark image",
                        tint = Color.White
                    )
                }
            }
        }
    }
}

/**
 * PromotionsList shows this in place of the list when there are no promotion items. The text uses
 * the theme's surface color and is centered at the top.
 */
@Composable
fun EmptyRewardsMessage() {
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopCenter) {
        Text(
            text = "You don't have any rewards yet \uD83D\uDE14",
            color = MaterialTheme.colors.surface,
            fontSize = 16.sp,
            fontFamily = BodyFontFamily,
            style = MaterialTheme.typography.body1
        )
    }
}

/**
 * The section's onClick forwards to the caller's callback, which PromotionsPanel supplies as its
 * onAction.
 */
@Composable
fun RewardsHeader(onClick: () -> Unit) {
    CollapsibleSection(
        title = "REWARDS",
        modifier = Modifier.clickable { },
        onClick = { onClick() }
    )
}

/**
 * The card and the selection circle are stacked in one Box. The circle is composed after the card,
 * so it draws on top at the Box's top-start corner. When enabled is false the card has no click
 * handler and the circle is hidden, so the row is display-only.
 */
@Composable
fun PromotionItem(
    enabled: Boolean,
    selected: Boolean,
    promotion: Promotion,
    handler: SelectionHandler,
    onClick: () -> Unit
) {
    Box {
        val itemModifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)
        Card(
            modifier = (if (enabled) {
                itemModifier.clickable {
                    // The handler holds the selection state from before the tap; onAction
                    // follows a new selection (ActionLambda kind 0).
                    ActionLambda(selected, handler, promotion, onClick).invoke()
                }
            } else {
                itemModifier
            }).align(Alignment.Center),
            shape = RoundedCornerShape(16.dp),
            backgroundColor = if (isSystemInDarkTheme()) CardBackground.copy(alpha = 0.71f) else CardBackground,
            border = if (isSystemInDarkTheme()) BorderStroke(1.dp, Color.White) else null,
            elevation = 4.dp
        ) {
            // A null checkoutText shows as an empty card instead of failing.
            Text(text = promotion.checkoutText.orEmpty())
        }
        SelectionIndicator(visible = enabled, checked = selected)
    }
}



/**
 * pointsVM is optional. Without it, the collapsed view skips the points header.
 */
@Composable
fun PromotionsPanel(
    promotionHandler: PromotionViewModel,
    promotionsList: Promotions,
    onAction: () -> Unit,
    expanded: Boolean,
    pointsVM: OrderController? = null
) {
    var panelModifier: Modifier = Modifier
        .fillMaxSize()
        .background(if (expanded) Color.DarkGray.copy(alpha = 0.9f) else MaterialTheme.colors.primary)
    // Only the expanded overlay is clickable as a whole, so a tap on the dimmed area calls
    // onAction. The collapsed panel responds only through its header.
    if (expanded) {
        panelModifier = panelModifier.clickable { onAction() }
    }
    Box(modifier = panelModifier) {
        Column {
            // This is registered in both states, so a system back press calls onAction whether the
            // panel is expanded or collapsed.
            BackHandler { onAction() }
            if (expanded) {
                RewardsPageHeader(onClose = onAction)
            } else {
                RewardsHeader(onClick = onAction)
                Spacer(modifier = Modifier.height(18.dp))
                if (pointsVM != null) rewardsHeader(pointsVM, Modifier.padding(horizontal = 30.dp))
            }
            // The list is shown in both states, but passing expanded as enabled makes rows
            // selectable only in the expanded state.
            PromotionsList(
                enabled = expanded,
                promotionsList = promotionsList,
                promotionHandler = promotionHandler,
                onAction = onAction,
            )
            // This takes the remaining height of the Column, which keeps the content packed at the
            // top.
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}


/**
 * An empty items list shows EmptyRewardsMessage instead of an empty LazyColumn. Otherwise the rows
 * come from ListContentBuilder with this function's arguments plus a trailing 0.
 */
@Composable
fun PromotionsList(
    enabled: Boolean,
    promotionsList: Promotions,
    promotionHandler: PromotionViewModel,
    onAction: () -> Unit
) {
    if (promotionsList.items.isEmpty()) {
        EmptyRewardsMessage()
    } else {
        LazyColumn(modifier = Modifier.fillMaxWidth().padding(horizontal = 30.dp), content = ListContentBuilder(enabled, promotionsList, promotionHandler, onAction, 0))
    }
}


/**
 * The title and note take the spare width on the left, and a 35dp circular close button that calls
 * onClose sits on the right.
 */
@Composable
fun RewardsPageHeader(onClose: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 25.dp, vertical = 20.dp),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = "Your Rewards",
                color = Color.White,
                fontSize = 24.sp,
                fontWeight = FontWeight.W900,
                fontFamily = TitleFontFamily
            )
            Text(
                text = "*Showing only rewards that can be applied to this transaction",
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.W900,
                fontFamily = BodyFontFamily,
                lineHeight = 30.sp
            )
        }
        Column(modifier = Modifier.padding(start = 10.dp)) {
            Box(
                modifier = Modifier
                    .size(35.dp)
                    .clip(CircleShape)
                    .background(CloseButtonBackground)
                    .clickable { onClose() },
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = CloseIcon(),
                    contentDescription = "Close Page",
                    modifier = Modifier.size(15.dp),
                    tint = Color.DarkGray
                )
            }
        }
    }
}

/**
 * Parses a base-10 value in 0..255, so "+7" gives 7. "256" parses to 256u, fails the 255 check and
 * throws NumberFormatException. Empty, negative and non-digit strings also throw, because
 * parseUIntOrNull returns null for them.
 */
fun String.parseUByte(): UByte {
    return parseUIntOrNull(10, this)
        .takeUnless { it == null || it > 255u }
        ?.toUByte() ?: throw NumberFormatException("Invalid number format: '$this'")
}

/**
 * Returns null instead of throwing for empty text, a lone '+', a leading '-', any non-digit, or a
 * value above UInt.MAX_VALUE. Only a bad radix throws, through require.
 */
fun parseUIntOrNull(radix: Int, s: String): UInt? {
    require(radix in Character.MIN_RADIX..Character.MAX_RADIX) { "Invalid radix: $radix" }
    val length = s.length
    if (length == 0) return null

    val start: Int
    val firstChar = s[0]
    // Any character below '0', such as '+' or '-', is checked as a possible sign. Higher
    // characters go on to the digit check.
    if (firstChar < '0') {
        // Only a leading '+' followed by digits is accepted
        if (length == 1 || firstChar != '+') return null
        start = 1
    } else {
        start = 0
    }

    // Overflow bound valid for the largest radix; narrowed to the real radix once exceeded
    val limitForMaxRadix = 119304647u
    var limitBeforeMul = limitForMaxRadix
    val uradix = radix.toUInt()
    var result = 0u
    for (i in start until length) {
        // Character.digit returns -1 for a character that is not a digit in this radix, such as
        // 'a' in radix 10, and the next line then returns null.
        val digit = Character.digit(s[i].code, radix)
        if (digit < 0) return null
        // Example with radix 10 and "4294967296": after nine digits the result is 429496729, which
        // is above the first bound, so the bound narrows to UInt.MAX_VALUE / 10 = 429496729. The
        // result is not above the narrowed bound, so the multiply goes ahead. Going past the bound
        // a second time returns null, because the bound can change only once.
        if (result > limitBeforeMul) {
            if (limitBeforeMul != limitForMaxRadix) return null
            limitBeforeMul = UInt.MAX_VALUE / uradix
            if (result > limitBeforeMul) return null
        }
        val multiplied = result * uradix
        result = multiplied + digit.toUInt()
        // This catches a wrap on the final add. 4294967290 + 6 wraps to 0, which is below
        // multiplied, so "4294967296" returns null while "4294967295" succeeds.
        if (result < multiplied) return null
    }
    return result
}

/**
 * Uses the same steps as parseUIntOrNull, fixed to radix 10 and working on ULong. It accepts
 * values up to ULong.MAX_VALUE, 18446744073709551615, and returns null for anything larger.
 */
fun parseULongOrNull(s: String): ULong? {
    val radix = 10
    require(radix in Character.MIN_RADIX..Character.MAX_RADIX) { "Invalid radix: $radix" }
    val length = s.length
    if (length == 0) return null

    val start: Int
    val firstChar = s[0]
    if (firstChar < '0') {
        // Only a leading '+' followed by digits is accepted
        if (length == 1 || firstChar != '+') return null
        start = 1
    } else {
        start = 0
    }

    // Overflow bound valid for the largest radix; narrowed to the real radix once exceeded
    val limitForMaxRadix = 512409557603043100uL
    var limitBeforeMul = limitForMaxRadix
    val uradix = radix.toULong()
    var result = 0uL
    for (i in start until length) {
        val digit = Character.digit(s[i].code, radix)
        if (digit < 0) return null
        if (result > limitBeforeMul) {
            if (limitBeforeMul != limitForMaxRadix) return null
            // For radix 10 this narrows to 1844674407370955161. Any result above it would overflow
            // when multiplied by 10.
            limitBeforeMul = ULong.MAX_VALUE / uradix
            if (result > limitBeforeMul) return null
        }
        val multiplied = result * uradix
        result = multiplied + digit.toULong()
        // "18446744073709551616" wraps on this add and therefore returns null.
        if (result < multiplied) return null
    }
    return result
}
