/*
 * Parses HTTP status lines into OkHttp StatusLine values and does saturating Long arithmetic for
 * kotlin.time durations. parseStatusLine accepts HTTP/1.0, HTTP/1.1, ICY and SOURCETABLE prefixes,
 * reads a three-digit code at a fixed offset and takes an optional message after a space.
 * addDurations adds a Duration to a Long count in a unit and treats both Long extremes as
 * infinities. subtractDurations turns the difference of two counts into a Duration, using
 * signedSentinel when the subtraction overflows.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util2

import java.net.ProtocolException
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import okhttp3.Protocol
import okhttp3.internal.http.StatusLine

/**
 * Zero counts as positive and maps to Duration.INFINITE.
 */
fun signedSentinel(value: Long): Duration {
    return if (value < 0) Duration.NEG_INFINITE else Duration.INFINITE
}

fun parseStatusLine(statusLine: String): StatusLine {
    // H T T P / 1 . 1   2 0 1   T e m p o r a r y   R e d i r e c t
    // 0 1 2 3 4 5 6 7 8 9 0 1 2 3 4 5 6 7 8 9 0 1 2 3 4 5 6 7 8 9 0

    val httpVersion: Protocol
    val index: Int
    if (statusLine.startsWith("HTTP/1.")) {
        if (statusLine.length < 9 || statusLine[8] != ' ') { // here a space is required
            throw ProtocolException("Unexpected status line: $statusLine")
        }
        // Subtracting '0' turns the minor-version character into an Int, and only 0 and 1 are
        // accepted.
        httpVersion = when (statusLine[7] - '0') {
            0 -> Protocol.HTTP_1_0
            1 -> Protocol.HTTP_1_1
            else -> throw ProtocolException("Unexpected status line: $statusLine")
        }
        index = 9
    } else if (statusLine.startsWith("ICY ")) {
        httpVersion = Protocol.HTTP_1_0
        index = 4
    } else if (statusLine.startsWith("SOURCETABLE ")) {
        httpVersion = Protocol.HTTP_1_1
        index = 12
    } else {
        throw ProtocolException("Unexpected status line: $statusLine")
    }
    // Three characters for the code must follow the prefix; for example, "ICY 200" has length 7,
    // which equals 4 + 3.
    if (statusLine.length < index + 3) {
        throw ProtocolException("Unexpected status line: $statusLine")
    }
    val code = statusLine.substring(index, index + 3).toIntOrNull()
        ?: throw ProtocolException("Unexpected status line: $statusLine")
    val message: String =
        if (statusLine.length > index + 3) {
            if (statusLine[index + 3] != ' ') { // Here, a space is required.
                throw ProtocolException("Unexpected status line: $statusLine")
            }
            // Example: "HTTP/1.1 404 Not Found" gives index 9, code 404 and the message "Not
            // Found" starting at offset 13.
            statusLine.substring(index + 4) // skip the space between code and message; the message may be empty
        } else {
            ""
        }
    return StatusLine(httpVersion, code, message)
}

fun addDurations(duration: Long, other: Duration, unit: DurationUnit): Long {
    val otherInUnit = other.toLong(unit)

    // (x - 1) or 1 equals Long.MAX_VALUE only for Long.MAX_VALUE and Long.MIN_VALUE, because
    // MIN_VALUE - 1 wraps to MAX_VALUE.
    when {
        // a saturated value stands for an infinite duration
        ((duration - 1) or 1L) == Long.MAX_VALUE -> {
            // Adding opposite signed infinite durations: Infinity - Infinity
            require(!(other.isInfinite() && (duration xor otherInUnit) < 0)) { "Summing infinities of different signs" }
            return duration
        }
        ((otherInUnit - 1) or 1L) == Long.MAX_VALUE -> {
            // add the duration in two halves
            val result = other / 2
            // A finite other can still saturate once converted, so it is halved: if the half also
            // saturates it is returned as infinite, otherwise the two halves are added one after
            // the other.
            val resultInUnit = result.toLong(unit)
            return if (((resultInUnit - 1) or 1L) == Long.MAX_VALUE) resultInUnit
            else addDurations(addDurations(duration, result, unit), other - result, unit)
        }
    }
    val sum = duration + otherInUnit
    // Overflow happened exactly when the sum's sign differs from the signs of both operands; the
    // result is then clamped toward the sign of duration.
    return if (((otherInUnit xor sum) and (duration xor sum)) < 0) {
        if (duration < 0) Long.MIN_VALUE else Long.MAX_VALUE
    } else {
        sum
    }
}

fun subtractDurations(value: Long, origin: Long, unit: DurationUnit): Duration {
    val result = value - origin

    // saturation logic
    if (((result xor value) and (result xor origin).inv()) < 0) {
        val saturationSentinel = signedSentinel(result)

        if (unit < DurationUnit.MILLISECONDS) {
            // scale is the number of target units in one millisecond, for example 1_000_000 for
            // nanoseconds, so the difference splits into whole milliseconds plus a remainder.
            val scale = convertLong(1, DurationUnit.MILLISECONDS, unit)
            val xComponent = (value / scale) - (origin / scale)
            val yComponent = (value % scale) - (origin % scale)
            return xComponent.toDuration(DurationUnit.MILLISECONDS) + yComponent.toDuration(unit)
        }

        // The overflowed result has the opposite sign of the true difference, so the sentinel is
        // negated; for example, MAX_VALUE - (-1) wraps negative and yields INFINITE.
        return -saturationSentinel
    }

    return result.toDuration(unit)
}
