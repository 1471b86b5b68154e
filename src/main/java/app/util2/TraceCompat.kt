/*
 * Holds two unrelated helpers in one object: a check of whether Android app tracing is on, and a
 * charset choice for an OkHttp media type. On API 29 and up the trace check calls Trace.isEnabled.
 * On older versions it looks up Trace's TRACE_TAG_APP field and isTagEnabled method by reflection
 * and caches both in the object's public fields, so later calls skip the lookup.
 */
package app.util2

import android.os.Build
import android.os.Trace
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.charset.Charset
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

object TraceCompat {
        /**
         * Whether app tracing is enabled; below API 29 this is read through reflection on [Trace].
         */
        fun isTraceEnabled(): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return Trace.isEnabled()
            }
            try {
                if (isTagEnabledMethod == null) {
                    traceTag = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
                    isTagEnabledMethod = Trace::class.java.getMethod(
                        "isTagEnabled",
                        java.lang.Long.TYPE
                    )
                }
                return isTagEnabledMethod!!.invoke(null, traceTag) as Boolean
            } catch (e: Exception) {
                // Only failures thrown inside isTagEnabled are rethrown: a RuntimeException cause
                // as it is, and other causes wrapped. Any other reflection failure falls through
                // to return false.
                if (e is InvocationTargetException) {
                    val cause = e.cause
                    if (cause is RuntimeException) {
                        throw cause
                    } else {
                        throw RuntimeException(cause)
                    }
                }
            }
            return false
        }

        var traceTag: Long = 0
        var isTagEnabledMethod: Method? = null

    /**
     * "text/plain" gives UTF-8 and "text/plain; charset=utf-8". A null type gives UTF-8 and null.
     */
    fun resolveBody(contentType: MediaType?): Pair<Charset, MediaType?> {
        var charset: Charset = Charsets.UTF_8
        var newContentType: MediaType? = contentType
        if (contentType != null) {
            val contentCharset = contentType.charset(null)
            if (contentCharset == null) {
                // No charset given: UTF-8 is used and added to the content type
                newContentType = try {
                    "$contentType; charset=utf-8".toMediaType()
                } catch (e: IllegalArgumentException) {
                    null
                }
            } else {
                charset = contentCharset
            }
        }
        return Pair(charset, newContentType)
    }
}
