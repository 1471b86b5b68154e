/*
 * Hides the API-level split for edge effects: from Android S onward EdgeEffectCompat creates the
 * effect, reads its distance and applies pulls, while older versions use LegacyEdgeEffect and
 * plain onPull. The object also keeps a lazily created cache of LoggerHandle values keyed by
 * LoggingOptions. A top-level extension formats host addresses for display.
 */
package app.util2

import address.HostAddress
import address.Ipv6Address
import address.LiteralAddress
import address.ParsedAddress
import android.content.Context
import android.os.Build
import android.widget.EdgeEffect
import cache.KeyedCache
import edgeeffect.EdgeEffectCompat
import edgeeffect.LegacyEdgeEffect
import registry.CacheRegistry

internal object EdgeEffectUtils {
    /**
     * Null until the first getOrCreateByKey call creates it under this object's lock.
     */
    internal var cache: KeyedCache<LoggingOptions, LoggerHandle>? = null

    internal fun createEdgeEffect(context: Context): EdgeEffect {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            EdgeEffectCompat.create(context, null)
        } else {
            LegacyEdgeEffect(context)
        }
    }

    internal fun getDistance(effect: EdgeEffect): Float {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            EdgeEffectCompat.getDistance(effect)
        } else {
            // Distance API is not available pre-S, so return 0.
            0f
        }
    }

    internal fun setDistance(effect: EdgeEffect, distance: Float) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The consumed distance returned by onPullDistance is discarded.
            EdgeEffectCompat.onPullDistance(effect, distance, 0f)
        } else {
            // Before S, onPull with a displacement of 0 is used instead.
            effect.onPull(distance, 0f)
        }
    }

    @Synchronized
    internal fun getOrCreateByKey(name: String): LoggerHandle {
        // Required-property check of the options builder; both properties are always set here.
        val setProperties = (1 or 2).toByte()
        if (setProperties.toInt() != 3) {
            val missing = StringBuilder()
            if ((setProperties.toInt() and 1) == 0) {
                missing.append(" enableFirelog")
            }
            if ((setProperties.toInt() and 2) == 0) {
                missing.append(" firelogEventType")
            }
            throw IllegalStateException("Missing required properties:" + missing)
        }
        val loggingOptions = LoggingOptions(name)
        // The method is already synchronized on this object, so this block re-enters the same
        // monitor. The cache is created once, then looked up with the options built from name.
        return synchronized(EdgeEffectUtils) {
            (cache ?: KeyedCache<LoggingOptions, LoggerHandle>().also { cache = it })[loggingOptions]
        }
    }
}

// Formats an address for display; IPv6 addresses are put in brackets.
fun HostAddress.toDisplayString(): String = when (this) {
    is ParsedAddress -> when (val addr = address) {
        is Ipv6Address -> "[${CacheRegistry.ipv6Formatter.format(addr.toString())}]"
        else -> addr.toString()
    }
    is LiteralAddress -> value
}
