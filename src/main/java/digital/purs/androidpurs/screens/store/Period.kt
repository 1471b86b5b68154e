/*
 * Serializable opening period for one day of the week, with local times kept as strings and turned
 * into display text by toString.
 */
package digital.purs.androidpurs.screens.store

import androidx.annotation.Keep
import app.hours.ScheduleUtils
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class Period(
    val day_of_week: String,
    val end_local_time: String,
    val start_local_time: String
) {
    override fun toString(): String {
        // A period spanning the whole day is shown as "24 hours"
        if (start_local_time == "00:00:00" && end_local_time == "24:00:00") {
            return "24 hours"
        }
        // Any other range, including a differently written all-day range, becomes both ends
        // formatted by ScheduleUtils.formatTime12h, joined by a hyphen without spaces.
        return ScheduleUtils.formatTime12h(start_local_time) + "-" + ScheduleUtils.formatTime12h(
            end_local_time
        )
    }
}
