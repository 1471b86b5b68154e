/*
 * Renders a store-info screen in Jetpack Compose from the view model's storeMenu state: a header
 * bar with a close icon, the address with an "OPEN IN MAPS" pill, the opening hours and the prep
 * time. StoreMenuContent stacks these sections in one column, and the header is built by nesting
 * CollapsibleSection, SectionHeader, ExpandToggle and Render. OpeningHours turns raw periods into
 * one row per day by filling an OpeningHoursBuilder's collections in a fixed order: group
 * intervals by day, split 24-hour days from partial days, pair intervals with neighbouring days
 * through addPeriod, then format and sort by day number. Each section re-reads storeMenu.value
 * when composed, so a null menu leaves the title blank and omits the address, hours and prep-time
 * text.
 */
package app.util2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import app.payment.PaymentActions
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import app.checkout.CheckoutViewModel
import app.hours.DisplayPeriod
import app.hours.NumericalPeriod
import app.hours.OpeningHoursBuilder
import theme.AppFonts.BodyFontFamily
import theme.AppFonts.HeaderFontFamily
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close

object StoreMenuScreen {
@Composable
fun AddressHeader(
    viewModel: CheckoutViewModel,
) {
    // This is a Double, the screen width divided by 2.5; for example a 400dp screen gives 160.0.
    // It is used as-is for the text width and truncated to Int for AddressDetails.
    val maxWidth = LocalConfiguration.current.screenWidthDp / 2.5
    val address = viewModel.storeMenu.value?.address
    val street = address?.street_address
    val city = address?.city
    val state = address?.state
    // fullAddress is only used to decide whether to show the address. The text below is built
    // separately, with a line break after the street and empty strings for missing parts.
    val fullAddress = listOfNotNull(street, city, state)
        .filter { it.isNotEmpty() }
        .joinToString(", ")
    Row(
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (fullAddress.isNotEmpty()) {
            Text(
                text = "${street ?: ""},\n${city ?: ""}, ${state ?: ""}",
                modifier = Modifier.width(maxWidth.dp),
                color = MaterialTheme.colors.onPrimary,
                fontSize = 18.sp,
                fontFamily = BodyFontFamily,
                lineHeight = 30.sp
            )
        }
        // The weighted spacer takes up the leftover width, which pushes the maps pill to the end
        // of the row.
        Spacer(modifier = Modifier.weight(1f))
        AddressDetails(
            viewModel = viewModel,
            maxWidth = maxWidth.toInt()
        )
    }
}

@Composable
fun CollapsibleSection(
    title: String,
    backgroundColor: Color = MaterialTheme.colors.primary,
    contentColor: Color = MaterialTheme.colors.onPrimary,
    expanded: Boolean = true,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The header is 10% of the screen height; for example an 800dp-tall screen gives an 80dp bar.
    val height = LocalConfiguration.current.screenHeightDp * 0.1f
    Box(
        modifier = modifier.fillMaxWidth().height(height.dp)
    ) {
        // The caller's modifier goes on the outer box. This inner box only paints the background
        // and centres the header's children.
        Box(
            modifier = Modifier.fillMaxWidth()
                .background(backgroundColor)
                .fillMaxHeight(),
            contentAlignment = Alignment.Center
        ) {
            SectionHeader(
                title = title,
                contentColor = contentColor,
                onClick = onClick,
                expanded = expanded
            )
        }
    }
}

@Composable
fun SectionHeader(
    title: String,
    contentColor: Color,
    onClick: () -> Unit,
    expanded: Boolean
) {
    // The title is capped at 60% of the screen width; for example a 400dp screen allows at most
    // 240dp.
    val maxTitleWidth = LocalConfiguration.current.screenWidthDp * 0.6f
    // expanded defaults to true through CollapsibleSection, and StoreMenuContent never overrides
    // it, so the close toggle is shown there.
    if (expanded) {
        ExpandToggle(onClick = onClick)
    }
    // The toggle, title and divider are emitted straight into CollapsibleSection's centred Box, so
    // they overlap. The toggle fills the box and sits at the start, the title stays centred, and
    // the divider is pinned to the bottom.
    Text(
        text = title,
        modifier = Modifier.widthIn(max = maxTitleWidth.dp),
        color = contentColor,
        fontSize = 14.sp,
        fontFamily = HeaderFontFamily,
        textAlign = TextAlign.Center
    )
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.BottomCenter
    ) {
        Divider(color = MaterialTheme.colors.secondary)
    }
}

@Composable
fun ExpandToggle(
    onClick: () -> Unit
) {
    // Filling the whole header with CenterStart places the icon at the left edge, whatever the
    // width of the title.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.CenterStart
    ) {
        Render(
            onClose = onClick
        )
    }
}

@Composable
fun AddressDetails(
    viewModel: CheckoutViewModel,
    maxWidth: Int
) {
    val address = viewModel.storeMenu.value?.address
    val street = address?.street_address
    val city = address?.city
    val state = address?.state
    val context = LocalContext.current

    // RoundedCornerShape(50) means 50 percent corners, which gives a pill. The clip comes before
    // clickable, so the ripple stays inside the pill. The value built by PaymentActions from the
    // view model, the address parts and the context is passed as the tap handler.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .border(2.dp, MaterialTheme.colors.onPrimary, RoundedCornerShape(50))
            .clickable(onClick = PaymentActions(viewModel, street, city, state, context)),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier.padding(vertical = 6.dp).padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "OPEN IN MAPS",
                color = MaterialTheme.colors.onPrimary,
                fontSize = 14.sp,
                fontFamily = HeaderFontFamily
            )

            Icon(
                imageVector = MapsIcon,
                contentDescription = "open store address in maps button",
                tint = MaterialTheme.colors.onPrimary
            )
        }
    }
}


@Composable
fun PrepTime(viewModel: CheckoutViewModel){
    // A null prep_time leaves the box empty. Otherwise, for example, 15 is shown as "Prep time: 15
    // min".
    val preparationTime = viewModel.storeMenu.value?.prep_time
    val preparationTimeTxt = preparationTime?.toString()
    Box(
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        if (preparationTimeTxt != null){
            Text(
                text = "Prep time: $preparationTimeTxt min",
                color = MaterialTheme.colors.onPrimary,
                fontSize = 18.sp,
                fontFamily = BodyFontFamily
            )
        }
    }
}

@Composable
fun PeriodRow(period: DisplayPeriod) {
    val fontSize = 18.sp
    // The Box overlays the day name and the hours. The spacer pushes the hours text a quarter of
    // the available width to the right, so the hours line up in one column under each other.
    Box {
        Text(
            text = period.dayOfWeek,
            color = MaterialTheme.colors.onPrimary,
            fontSize = fontSize,
            fontFamily = BodyFontFamily
        )
        Row {
            Spacer(modifier = Modifier.fillMaxWidth(0.25f))
            Text(
                text = period.hoursString,
                color = MaterialTheme.colors.onPrimary,
                fontSize = fontSize,
                fontFamily = BodyFontFamily
            )
        }
    }
}

@Composable
fun StoreMenuContent(
    viewModel: CheckoutViewModel,
    navHostController: NavHostController
) {
    Column(
        modifier = Modifier.fillMaxSize()
            .background(MaterialTheme.colors.primary),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The store name is uppercased for the header. A missing menu or name gives an empty
        // title.
        val storeName = viewModel.storeMenu.value?.name?.uppercase() ?: ""
        CollapsibleSection(
            title = storeName,
            onClick = {
                navHostController.popBackStack()
            }
        )
        AddressHeader(viewModel)
        Divider(modifier = Modifier.padding(horizontal = 24.dp))
        OpeningHours(viewModel = viewModel)
        Divider(modifier = Modifier.padding(horizontal = 24.dp))
        PrepTime(viewModel = viewModel)
    }
}

@Composable
fun OpeningHours(viewModel: CheckoutViewModel) {
    Column(
        modifier = Modifier.padding(24.dp).fillMaxWidth(),
        horizontalAlignment = Alignment.Start
    ) {
        // Column is inline, so this return exits OpeningHours entirely. A null period list leaves
        // the padded column empty.
        val hours = viewModel.storeMenu.value?.periods ?: return
        // All of the builder's collections are replaced with empty ones on every composition, so
        // nothing carries over between recompositions. This must happen before the steps below
        // read and fill them.
        val builder = OpeningHoursBuilder()
        builder.periods = hours
        builder.intervalsByDay = LinkedHashMap()
        builder.partialDays = LinkedHashMap()
        builder.fullDays = ArrayList()
        builder.hoursByDay = LinkedHashMap()
        builder.displayPeriods = ArrayList()

        // Group valid periods into intervals (in minutes) per day
        hours.filter {
            // Times are compared in minutes. Periods whose start is later than their end are
            // dropped, and equal start and end are kept.
            OpeningHoursBuilder.toMinutes(it.start_local_time) <= OpeningHoursBuilder.toMinutes(it.end_local_time)
        }.forEach { period ->
            val day = OpeningHoursBuilder.dayNumber(period.day_of_week)
            val interval = NumericalPeriod(
                OpeningHoursBuilder.toMinutes(period.start_local_time),
                OpeningHoursBuilder.toMinutes(period.end_local_time)
            )
            // A day's first period starts a new list. Each later period is combined with that
            // day's existing list through mergeInterval, and the result replaces the list.
            val existing = builder.intervalsByDay[day]
            if (existing != null) {
                builder.intervalsByDay[day] = OpeningHoursBuilder.mergeInterval(interval, existing)
            } else {
                builder.intervalsByDay[day] = mutableListOf(interval)
            }
        }

        // Days whose first interval spans the whole day are open 24h
        for (entry in builder.intervalsByDay.entries) {
            // Only the first interval of each day is checked, and 0 to 1440 minutes means 00:00 to
            // 24:00. Such a day is stored by name in fullDays; every other day is stored by number
            // in partialDays.
            val first = entry.value.first()
            if (first.start == 0 && first.end == 1440) {
                builder.fullDays.add(OpeningHoursBuilder.dayName(entry.key))
                continue
            }
            builder.partialDays[entry.key] = entry.value
        }

        val handledPeriods = ArrayList<NumericalPeriod>()
        // The week wraps around: the next day after 7 is 1, and the previous day before 1 is 7.
        // next is the neighbouring day's earliest-starting interval, and previous is the prior
        // day's latest-ending interval.
        for (day in (1..7).toList()) {
            val next = if (day == 7) {
                builder.partialDays[1]?.minByOrNull { it.start }
            } else {
                builder.partialDays[day + 1]?.minByOrNull { it.start }
            }
            val previous = if (day == 1) {
                builder.partialDays[7]?.maxByOrNull { it.end }
            } else {
                builder.partialDays[day - 1]?.maxByOrNull { it.end }
            }
            builder.partialDays[day]?.forEach { interval ->
                // An early-morning interval on day 1 continues the previous day 7
                if (day == 1 && interval.start == 0 && interval.end < 720 && previous != null) {
                    builder.addPeriod(handledPeriods, previous, interval, 7)
                } else {
                    builder.addPeriod(handledPeriods, interval, next, day)
                }
            }
        }

        // Every 24-hour day becomes one row with the text "Open 24h". Its number is looked up from
        // the name so it can be sorted with the other rows.
        for (dayName in builder.fullDays) {
            val label = formatDayName(dayName)
            val dayNumber = OpeningHoursBuilder.dayNumber(dayName)
            builder.displayPeriods.add(DisplayPeriod(dayNumber, label, "Open 24h"))
        }

        // Each day in hoursByDay becomes one row: its intervals are sorted by start, formatted
        // with formatRange and joined with ", ".
        for (entry in builder.hoursByDay.entries) {
            val hoursText = builder.hoursByDay[entry.key]
                ?.sortedBy { it.start }
                ?.joinToString(", ") { builder.formatRange(it) }
            if (hoursText != null) {
                builder.displayPeriods.add(
                    DisplayPeriod(
                        entry.key,
                        formatDayName(OpeningHoursBuilder.dayName(entry.key)),
                        hoursText
                    )
                )
            }
        }
        // 24-hour days were added before partial days, so this sort by day number restores week
        // order. sortBy is stable, so rows with the same day number keep their insertion order.
        builder.displayPeriods.sortBy { it.dayNumber }

        for (period in builder.displayPeriods) {
            PeriodRow(period = period)
        }
    }
}

// Bottom sheet state that starts hidden and skips the half-expanded state
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun rememberBottomSheetState(): ModalBottomSheetState {
    // Rejecting HalfExpanded in confirmValueChange blocks a change to that state even when it is
    // requested directly.
    return rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { it != ModalBottomSheetValue.HalfExpanded },
        skipHalfExpanded = true
    )
}

// The header's close button (ExpandToggle): a close icon that runs onClose when tapped.
@Composable
fun Render(onClose: () -> Unit) {
    // padding comes before clickable, so the 24dp horizontal margins are not tappable; only the
    // icon itself responds.
    Icon(
        imageVector = Icons.Filled.Close,
        contentDescription = "close",
        modifier = Modifier.padding(horizontal = 24.dp).clickable { onClose() },
        tint = MaterialTheme.colors.onPrimary
    )
}

// A period's day as the hours list shows it: "MON" becomes "Mon".
fun formatDayName(dayName: String): String =
    dayName.lowercase().replaceFirstChar { it.uppercase() }
}
