package app.util2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.buttons.ButtonDirection
import theme.AppFonts
import theme.ColorTokens

// Controls shared by the recovery-email sheet and the PIN reset sheet.

/**
 * A round icon button: [direction] picks the arrow or cross, drawn in [iconColor] on [background].
 * [style] 0 is the only style the callers use (a filled circle). The caller's [modifier] carries the
 * click.
 */
@Composable
fun DirectionButton(
    direction: ButtonDirection,
    iconColor: Color,
    background: Color,
    style: Int,
    modifier: Modifier
) {
    val (icon, label) = when (direction) {
        ButtonDirection.BACK -> Icons.Filled.ArrowBack to "Back"
        ButtonDirection.CLOSE -> Icons.Filled.Close to "Close"
        ButtonDirection.FORWARD -> Icons.Filled.ArrowForward to "Next"
    }
    Box(
        modifier = modifier
            .size(44.dp)
            .clip(CircleShape)
            .background(if (style == 0) background else Color.Transparent, CircleShape),
        contentAlignment = Alignment.Center
    ) {
        Icon(icon, contentDescription = label, tint = iconColor)
    }
}

/** A filled button with an upper-case label; without a click it is a label (the order sheet's store name). */
@Composable
fun ActionButton(
    text: String,
    onClick: () -> Unit = {},
    backgroundColor: Color = ColorTokens.surfaceVariant,
    textColor: Color = ColorTokens.primary,
    modifier: Modifier
) {
    Button(
        onClick = onClick,
        modifier = modifier.padding(start = 8.dp),
        shape = RoundedCornerShape(24.dp),
        colors = ButtonDefaults.buttonColors(backgroundColor = backgroundColor, contentColor = textColor)
    ) {
        Text(text, color = textColor, fontFamily = AppFonts.semiBold)
    }
}

/** A small tinted badge holding [title], with a warning sign when [showIcon]. */
@Composable
private fun TitleBadge(title: String, showIcon: Boolean, color: Color, badgeColor: Color) =
    ShowBadgeText(title, showIcon, color, badgeColor, Modifier)

/** The badge alone: [title] tinted with [badgeColor], with a warning sign when [showIcon]. */
@Composable
fun ShowBadgeText(title: String, showIcon: Boolean, color: Color, badgeColor: Color, modifier: Modifier) {
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(badgeColor)
            .padding(horizontal = 10.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (showIcon) {
            Icon(Icons.Filled.Warning, contentDescription = null, tint = color, modifier = Modifier.size(16.dp))
            Spacer(Modifier.width(6.dp))
        }
        Text(title, color = color, fontSize = 12.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.semiBold)
    }
}

/** [title] in a badge above [text], both centred. */
@Composable
fun ShowCenteredText(text: String, title: String, showIcon: Boolean, color: Color, badgeColor: Color) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        TitleBadge(title, showIcon, color, badgeColor)
        Spacer(Modifier.height(12.dp))
        Text(text, color = color, fontFamily = AppFonts.regular, textAlign = TextAlign.Center)
    }
}

/** [title] in a badge above [text], both at the start. */
@Composable
fun ShowBadgeText(text: String, title: String, showIcon: Boolean, color: Color, badgeColor: Color) {
    Column(modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp)) {
        TitleBadge(title, showIcon, color, badgeColor)
        Spacer(Modifier.height(12.dp))
        Text(text, color = ColorTokens.bodyText, fontFamily = AppFonts.regular)
    }
}
