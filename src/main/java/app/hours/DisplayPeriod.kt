/*
 * Immutable value pairing a day number, a weekday label and an hours string.
 */
package app.hours

data class DisplayPeriod(
    val dayNumber: Int,
    val dayOfWeek: String,
    val hoursString: String
)
