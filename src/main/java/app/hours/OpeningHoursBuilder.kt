package app.hours

import digital.purs.androidpurs.screens.store.Period
import app.checkout.SortComparator

/**
 * Builds the store details' opening hours list: the periods of the menu, their intervals in
 * minutes per day (1 = MON .. 7 = SUN), the days open 24h, each day's ranges to show (an evening
 * ending at midnight joined with the next day's early-morning interval) and the rows shown.
 */
class OpeningHoursBuilder {
    var periods: List<Period> = emptyList()
    var intervalsByDay: MutableMap<Int, MutableList<NumericalPeriod>> = LinkedHashMap()
    var partialDays: MutableMap<Int, MutableList<NumericalPeriod>> = LinkedHashMap()
    var fullDays: MutableList<String> = ArrayList()
    var hoursByDay: MutableMap<Int, MutableList<NumericalPeriod>> = LinkedHashMap()
    var displayPeriods: MutableList<DisplayPeriod> = ArrayList()

    /**
     * Adds [interval] to [day]'s ranges unless it was already shown. When it ends at midnight and
     * [following] starts at midnight, the two are one range shown on [day] (its end past 1440).
     * Called for day 7 with a day-1 interval that does not continue day 7, that interval is shown
     * on day 1.
     */
    fun addPeriod(handled: ArrayList<NumericalPeriod>, interval: NumericalPeriod, following: NumericalPeriod?, day: Int) {
        if (following != null && interval.end == 1440 && following.start == 0 && following !in handled) {
            if (interval !in handled) {
                add(day, NumericalPeriod(interval.start, 1440 + following.end))
                handled.add(interval)
            }
            handled.add(following)
            return
        }
        if (interval !in handled) {
            add(day, interval)
            handled.add(interval)
        }
        if (day == 7 && following != null && following !in handled) {
            add(1, following)
            handled.add(following)
        }
    }

    private fun add(day: Int, interval: NumericalPeriod) {
        hoursByDay.getOrPut(day) { ArrayList() }.add(interval)
    }

    /** "7:00AM - 5:00PM"; minutes past 1440 are the next day's. */
    fun formatRange(interval: NumericalPeriod): String =
        "${formatMinutes(interval.start)} - ${formatMinutes(interval.end)}"

    companion object {
        private val days = listOf("MON", "TUE", "WED", "THU", "FRI", "SAT", "SUN")

        /** "HH:mm:ss" as minutes since midnight; "24:00:00" is 1440. */
        fun toMinutes(time: String): Int {
            val parts = time.split(":")
            return parts[0].toInt() * 60 + parts.getOrElse(1) { "0" }.toInt()
        }

        /** "MON" is 1 .. "SUN" is 7; an unknown name is 0. */
        fun dayNumber(dayName: String): Int = days.indexOf(dayName.uppercase()) + 1

        fun dayName(dayNumber: Int): String = days[dayNumber - 1]

        /**
         * The day's intervals with [interval] merged in: every interval it overlaps or touches is
         * joined with it into one, the rest are kept, in order of start.
         */
        fun mergeInterval(interval: NumericalPeriod, existing: MutableList<NumericalPeriod>): MutableList<NumericalPeriod> {
            var start = interval.start
            var end = interval.end
            val result = ArrayList<NumericalPeriod>()
            for (other in existing) {
                if (other.end < start || other.start > end) {
                    result.add(other)
                } else {
                    start = minOf(start, other.start)
                    end = maxOf(end, other.end)
                }
            }
            result.add(NumericalPeriod(start, end))
            result.sortWith(SortComparator(9))
            return result
        }

        private fun formatMinutes(minutes: Int): String {
            val m = minutes % 1440
            return ScheduleUtils.formatTime12h(String.format("%02d:%02d:00", m / 60, m % 60))
        }
    }
}
