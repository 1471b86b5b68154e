package app.util2

import context.ContextHolder
import context.ContextHolderElement
import kotlin.coroutines.CoroutineContext

internal inline fun CoroutineContext.getElementFromContext(): ContextHolder? =
    get(ContextHolderElement.Key)?.holder

// The float's raw bits fill the low 32 bits; the flag bits mark the unit type.
internal fun packFloatBits(value: Float, extraFlagBits: Long): Long =
    (value.toBits().toLong() and 0xFFFFFFFFL) or extraFlagBits

/**
 * Both helpers pass the same flag (bit 32), so a packed int and a packed double carry the same
 * tag. Ints beyond 2^24 in magnitude round to the nearest float.
 */
internal fun packDouble(value: Double): Long =
    packFloatBits(value.toFloat(), 4294967296L)

internal fun packInt(value: Int): Long =
    packFloatBits(value.toFloat(), 4294967296L)

// True when no unit type bits are set.
internal inline fun isInlineUnset(value: Long): Boolean =
    (value and 0xFF00000000L) == 0L
