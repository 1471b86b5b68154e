/*
 * Renders one notification as a row: NotificationRow draws a colored status bar beside
 * NotificationDetails, which shows the alert text, optional sub-text, a formatted creation date
 * and a ResolveToggle. Whether a message counts as resolved depends only on msg.alert_status being
 * exactly "RESOLVED", and that choice sets the muted colors and the toggle's icon. Tapping the
 * toggle launches viewModel.resolveNotification(msg) in a coroutine scope tied to the composition.
 * The toggle then shows a spinner until it is recomposed with a resolved status.
 * rememberCardColors is a separate helper that builds RadioButtonColors from theme colors.
 */
package app.notifications.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ContentAlpha
import androidx.compose.material.RadioButtonColors
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.hours.ScheduleUtils
import app.ui.compose.NotificationsViewModel
import app.ui.theme.AccentColor
import app.ui.theme.BodyFontFamily
import app.ui.theme.MutedColor
import app.ui.theme.NeutralColor
import digital.purs.androidpurs.screens.locations.NotificationMessage
import java.text.SimpleDateFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun NotificationRow(
    msg: NotificationMessage,
    viewModel: NotificationsViewModel
) {
    // Unresolved messages keep the accent bar; any status other than exactly "RESOLVED" counts as
    // unresolved.
    var color = AccentColor

    if (msg.alert_status == "RESOLVED") {
        color = if (isSystemInDarkTheme()) {
            MutedColor
        } else {
            NeutralColor.copy(alpha = 0.5f)
        }
    }

    // IntrinsicSize.Min sizes the row to its content's minimum intrinsic height, which gives the
    // bar's fillMaxHeight a bounded height to fill.
    Row(
        modifier = Modifier
            .padding(vertical = 6.dp)
            .height(IntrinsicSize.Min)
    ) {
        // Status bar on the left, stretched to the height of the details
        Box(
            modifier = Modifier
                .clip(RectangleShape)
                .background(color, RectangleShape)
                .width(2.dp)
                .fillMaxHeight(1.0f)
        )

        NotificationDetails(msg, viewModel)
    }
}

@Composable
fun NotificationDetails(
    msg: NotificationMessage,
    viewModel: NotificationsViewModel
) {
    // Despite its name, alphaValue is the card's translucent background color, more faded for
    // resolved messages than for open ones in both themes.
    val alphaValue = if (msg.alert_status == "RESOLVED") {
        if (isSystemInDarkTheme()) {
            Color.White.copy(alpha = 0.1f)
        } else {
            NeutralColor.copy(alpha = 0.05f)
        }
    } else {
        if (isSystemInDarkTheme()) {
            AccentColor.copy(alpha = 0.2f)
        } else {
            AccentColor.copy(alpha = 0.1f)
        }
    }

    val roundCornerRadius = 8.dp
    // Only the end corners are rounded so the card's left edge sits flush against the status bar.
    val roundedShape = RoundedCornerShape(
        topEnd = roundCornerRadius,
        bottomEnd = roundCornerRadius
    )

    Box(modifier = Modifier.background(alphaValue, roundedShape)) {
        Column(modifier = Modifier.padding(20.dp)) {
            val theme = MaterialTheme.colors
            val color = theme.onSurface

            Text(
                text = msg.alert_text,
                color = color,
                fontSize = 16.sp,
                fontFamily = BodyFontFamily
            )

            // An empty sub-text produces no second line rather than a blank one.
            if (msg.alert_sub_text != "") {
                Text(
                    text = msg.alert_sub_text,
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.75f),
                    fontSize = 16.sp,
                    fontFamily = BodyFontFamily
                )
            }

            Row {
                Spacer(Modifier.weight(1.0f))

                // When parseDate returns null the date line still renders, but with empty text; a
                // parsed date prints as month/day/two-digit year, e.g. 3/7/24.
                val parsedDate = ScheduleUtils.parseDate(msg.created_at_datetime)
                val textValue = if (parsedDate != null) {
                    SimpleDateFormat("M/d/yy").format(parsedDate)
                } else {
                    ""
                }

                Text(
                    text = textValue,
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.75f),
                    fontSize = 16.sp,
                    fontFamily = BodyFontFamily
                )
            }

            // The resolve call is wrapped as a suspend lambda so ResolveToggle can launch it
            // without depending on the view model.
            ResolveToggle(
                msg.alert_status == "RESOLVED",
                { viewModel.resolveNotification(msg) },
                msg.user_alert_id
            )
        }
    }
}

/**
 * Shows a full-width bordered button whose icon reflects resolved; a tap runs action at most once
 * per msgId and shows a spinner while resolved is still false.
 */
@Composable
fun ResolveToggle(
    resolved: Boolean,
    action: suspend CoroutineScope.() -> Unit,
    msgId: String
) {
    val comp = rememberCoroutineScope()
    // Reset whenever the toggle is reused for another message
    val resolvedState = remember(msgId) { mutableStateOf(false) }

    // The resolved flag alone picks between the two drawable ids.
    val painterResId: Int
    if (resolved) {
        painterResId = 2131230912
    } else {
        painterResId = 2131230911
    }
    val painter = painterResource(painterResId)

    val background = if (isSystemInDarkTheme()) {
        MaterialTheme.colors.onSurface
    } else {
        NeutralColor.copy(alpha = 0.5f)
    }
    val borderStroke = BorderStroke(1.dp, background)

    // The clickable layer is disabled once a tap has been recorded in resolvedState.
    val sized = Modifier
        .fillMaxWidth(1.0f)
        .border(borderStroke, RoundedCornerShape(8.dp))
        .height(40.dp)
        .clickable(enabled = !resolvedState.value, onClick = {})

    val buttonColors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent)

    Button(
        onClick = {
            if (!resolvedState.value) {
                // The flag is set before launching, so repeated taps on the same message launch
                // action only once; nothing here resets it, so if action fails the spinner stays
                // until msgId changes.
                resolvedState.value = true
                comp.launch(block = action)
            }
        },
        modifier = sized,
        elevation = null,
        colors = buttonColors
    ) {
        // The spinner shows only between a tap and the caller passing resolved = true; e.g.
        // tapping an open message shows the spinner, and the next recomposition with alert_status
        // "RESOLVED" shows the resolved icon.
        if (resolvedState.value && !resolved) {
            CircularProgressIndicator()
        } else {
            Image(painter = painter, contentDescription = null)
        }
    }
}

/**
 * Builds radio button colors, with both defaults drawn from the current MaterialTheme.
 */
@Composable
fun rememberCardColors(
    containerColor: Color = MaterialTheme.colors.secondary,
    contentColor: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f)
): RadioButtonColors {
    val disabledColor = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled)

    // The three colors are passed by position, so their order here decides which radio button
    // state each one colors.
    return RadioButtonDefaults.colors(containerColor, contentColor, disabledColor)
}
