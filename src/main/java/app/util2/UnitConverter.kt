package app.util2

import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

/**
 * Converts a Double duration from one [DurationUnit] to another by delegating to [java.util.concurrent.TimeUnit].
 */
fun convertDouble(value: Double, sourceUnit: DurationUnit, targetUnit: DurationUnit): Double =
    targetUnit.toTimeUnit().convert(1, sourceUnit.toTimeUnit()).takeIf { it > 0 }?.let { value * it }
        ?: (value / sourceUnit.toTimeUnit().convert(1, targetUnit.toTimeUnit()))

/**
 * Converts a Long duration from [sourceUnit] to [targetUnit] by delegating to [java.util.concurrent.TimeUnit].
 */
fun convertLong(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long =
    targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())

/**
 * Converts a Long duration from [sourceUnit] to [targetUnit]; same conversion as [convertLong].
 */
fun convertLongFast(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long =
    targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())

/**
 * Every method other than GET and HEAD counts as needing a body. The match is case-sensitive, so
 * "get" returns true.
 */
fun requiresRequestBody(method: String): Boolean =
    method != "GET" && method != "HEAD"
