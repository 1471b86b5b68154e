package app.hours

import digital.purs.androidpurs.screens.store.Period
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
object ScheduleUtils {

fun todayName(): String {
    // Reads the weekday in the device's default time zone.
    return when (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)){
        Calendar.MONDAY -> "MON"
        Calendar.TUESDAY -> "TUE"
        Calendar.WEDNESDAY -> "WED"
        Calendar.THURSDAY -> "THU"
        Calendar.FRIDAY -> "FRI"
        Calendar.SATURDAY -> "SAT"
        Calendar.SUNDAY -> "SUN"
        else -> "Error"
    }
}

fun currentTimestamp(): String {
    val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
    dateFormat.timeZone = TimeZone.getTimeZone("UTC")
    return dateFormat.format(Calendar.getInstance().time)
}

fun parseDate(dateString: String): Date? {
    val formats = listOf(
        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
        "yyyy-MM-dd'T'HH:mm:ss'Z'",
        "yyyy-MM-dd HH:mm:ss"
    )

    for (format in formats) {
        try {
            val sdf = SimpleDateFormat(format, Locale.US)
            // The trailing 'Z' is matched as a literal, so the zone is set to UTC explicitly.
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            // The first format that parses wins; null only after all three fail.
            return sdf.parse(dateString)
        } catch (e: ParseException) {
            // Try next format
        }
    }
    return null
}

/**
 * Order starts at SUN; the wrap-around arithmetic below depends on it.
 */
private val daysOfWeek = listOf("SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT")

/**
 * Returns periods that span midnight, were started the previous day, and would still be open on [today].
 * For example, if today = "MON", will find periods that started on "SUN" but are still open on "MON".
 */
private fun getPreviousDayMidnightSpanners(today: String, periods: List<Period>?): List<Period>? {
    if (periods == null) return null
    // Steps back one day with wrap, e.g. "MON" gives "SUN" and "SUN" gives "SAT".
    val previousDay = daysOfWeek[(daysOfWeek.indexOf(today) - 1).let { if (it < 0) daysOfWeek.size - 1 else if (it == daysOfWeek.size) 0 else it }]
    return periods.filter { it.day_of_week == previousDay && spansMidnight(it) }
}

fun formatMonthDay(date: String): String {
    val dateObj = parseDate(date) ?: return ""
    val desiredFormat = SimpleDateFormat("MMM d", Locale.ENGLISH)
    // Parsed as UTC, shown in the device's time zone.
    desiredFormat.timeZone = TimeZone.getDefault()
    return desiredFormat.format(dateObj)
}

fun formatDateTime(date: String): String {
    val dateObj = parseDate(date) ?: return ""
    val desiredFormat = SimpleDateFormat("MM/dd/yyyy h:mma")
    return desiredFormat.format(dateObj)
}

fun spansMidnight(period: Period): Boolean {
  val startTime = SimpleDateFormat("HH:mm:ss", Locale.US).parse(period.start_local_time)?.time ?: return false
  val endTime = SimpleDateFormat("HH:mm:ss", Locale.US).parse(period.end_local_time)?.time ?: return false
  // An end earlier than its start means the period crosses midnight; equal times do not count.
  return endTime < startTime
}

fun formatTime12h(time: String): String {
    val inputFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
    val date = inputFormat.parse(time)
    val outputFormat = SimpleDateFormat("hh:mm aa", Locale.getDefault())
    // E.g. "13:05:00" becomes "1:05PM".
    return outputFormat.format(date).removePrefix("0").filterNot { it == ' ' }
}

/**
 * Returns only the periods relevant for [today], handling midnight-spanning periods.
 */
fun getTodaysPeriods(today: String, periods: List<Period>?): List<Period>? {
    if (periods.isNullOrEmpty()) return null
    val prevSpanners = getPreviousDayMidnightSpanners(today, periods) ?: emptyList()
    val todays = periods.filter { it.day_of_week == today }
    // Null rather than an empty list when nothing applies.
    return (prevSpanners + todays).takeIf { it.isNotEmpty() }
}

/**
 * Checks if the current time lies strictly after the period's start and before its end.
 */
fun isNowInPeriod(period: Period): Boolean {
    val timeFmt = SimpleDateFormat("HH:mm:ss EEE", Locale.US)
    val nowString = Calendar.getInstance().time.toString()
    // Date.toString() is "EEE MMM dd HH:mm:ss zzz yyyy", so token 0 is the weekday and token 3 the
    // time.
    val nowDay = nowString.split(" ").getOrNull(0)?.lowercase(Locale.ROOT)?.replaceFirstChar { it.uppercase() } ?: return false
    val nowTime = nowString.split(" ").getOrNull(3) ?: return false
    val periodStartDay = period.day_of_week.lowercase(Locale.ROOT).replaceFirstChar { it.uppercase() }
    val periodEndDay =
        if (spansMidnight(period)) {
            // Ends on the next day, wrapping "SAT" to "SUN".
            daysOfWeek.indexOf(period.day_of_week).let { if (it == -1) "" else if (it + 1 == daysOfWeek.size) daysOfWeek[0] else daysOfWeek[it + 1] }
        } else period.day_of_week
    val nowStamp = timeFmt.parse("$nowTime $nowDay")?.time ?: return false
    val currentStart = timeFmt.parse("${period.start_local_time} $periodStartDay")?.time ?: return false
    val currentEnd = timeFmt.parse("${period.end_local_time} $periodEndDay")?.time ?: return false
    // The start millisecond itself is excluded, as is the end.
    // A period ending on the next week's first day is moved one week later.
    val weekMs = 7L * 24 * 60 * 60 * 1000
    val end = if (currentEnd < currentStart) currentEnd + weekMs else currentEnd
    return nowStamp in (currentStart + 1L)..<end || (end != currentEnd && nowStamp + weekMs in (currentStart + 1L)..<end)
}

/**
 * Returns if the store is open now based on today's periods.
 */
fun isOpenNow(periods: List<Period>?): Boolean {
    val today = todayName()
    if (periods.isNullOrEmpty()) return false
    val todayPeriods = getTodaysPeriods(today, periods) ?: return false
    return todayPeriods.any { isNowInPeriod(it) }
}
}
