/*
 * Prefixes log tags with "TRuntime." and formats debug messages only when that tag is loggable at
 * DEBUG.
 */
package app.util2

import Q.u_2
import android.util.Log

object RuntimeLog {
    fun tagFor(tag: String): String {
        return "TRuntime.$tag"
    }

    fun u_2.scaleToFloat(by: Float): Float {
        return (com.google.firebase.messaging.o_2(this.a).d(Q.m_2(0f), Q.m_2(by)) as Q.m_2).a
    }

    fun logDebug(tag: String, format: String, arg: Any?) {
        val tag = tagFor(tag)
        // The check comes before String.format, so no formatting is done when DEBUG is off.
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format(format, arg))
        }
    }
}
