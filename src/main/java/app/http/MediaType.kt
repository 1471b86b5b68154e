package app.http

import java.nio.charset.Charset

/** A media type string together with its parameter name/value pairs. */
class MediaType(  val mediaType: String,  val subtype: String,  val type: String,  val parameterNamesAndValues: Array<String>) {
    fun charsetOrDefault(default: Charset?): Charset?{
        var charset: String? = null
        // Names and values alternate, so only every second entry is a name.
        for (index in parameterNamesAndValues.indices step 2) {
            if (parameterNamesAndValues[index].equals("charset", ignoreCase = true)) {
                // This assumes the array has an even length, so every name has a value after it.
                charset = parameterNamesAndValues[index + 1]
                break
            }
        }
        if (charset == null)
            return default

        // Illegal and unsupported names both throw an IllegalArgumentException, so either falls
        // back to the default.
        return try {
            Charset.forName(charset)
        } catch (e: IllegalArgumentException) {
            default
        }
    }
    override fun equals(other: Any?): Boolean {
        // Equality and hash use only the full string, so a change in case or parameter order makes
        // two types unequal.
        return other is MediaType && other.mediaType == this.mediaType
    }

    override fun hashCode(): Int {
        return mediaType.hashCode()
    }

    override fun toString(): String {
        return this.mediaType
    }
}
