package app.util2

import app.tracking.TrackingInfo
import app.tracking.TrackingInfoElement
import kotlin.coroutines.CoroutineContext
import kotlin.math.floor

object MoneyFormat {

    /**
     * Formats cents value to "$0.00"
     */
    fun formatDollars(cents: Double): String {
        val dollars = cents / 100.0
        // Whole amounts drop the decimals: 1500.0 gives "$15", 1550.0 gives "$15.50".
        return if (floor(dollars) == dollars) {
            // whole dollar amounts, e.g. "$-1"
            "$" + dollars.toInt()
        } else {
            // amounts in cents, e.g. "$-0.10"
            String.format("$%.2f", dollars)
        }
    }

    fun formatPercent(percent: Double): String {
        val pc = percent * 100
        // E.g. 0.25 gives "25%", 0.125 gives "12.50%".
        return if (floor(pc) == pc) {
            // whole percents, e.g. "30%"
            "${pc.toInt()}%"
        } else {
            // fractional percents, e.g. "33.33%"
            String.format("%.2f%%", pc)
        }
    }

    /**
     * Reads the tracking info held by this context's [TrackingInfoElement], if any.
     */
    fun CoroutineContext.findTrackingInfo(): TrackingInfo? {
        // Null when the context holds no such element.
        return (this[TrackingInfoElement.Key] as TrackingInfoElement?)?.info
    }

    fun abbreviateInitials(name: String): String {
        val words = name.split(" ")
        val initials = buildString {
            for (word in words) {
                val s = word.replaceFirstChar { it.uppercase() }
                this.append("").append(if (words.size > 1) s.take(1) else s)
            }
        }.take(2)
        return initials
    }

    fun formatCents(cents: Int): String {
        // Always two decimals, unlike formatDollars: 1234 gives "$12.34", 1500 gives "$15.00". The
        // separator follows the default locale.
        return String.format("$%.2f", cents.toDouble() / 100.0)
    }

}
