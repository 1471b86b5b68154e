/*
 * Reads vector drawable attributes through an XML parser. It ORs together the
 * changingConfigurations of each TypedArray it obtains or reads, so the mask shows which
 * configuration changes the results depend on. getFloat and getInt fall back to the default when
 * the parser lacks the named attribute.
 */
package app.vector

import android.content.res.Resources
import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import android.util.AttributeSet

class VectorAttributeReader(val parser: XmlResourceParser,) {
    /**
     * equals and hashCode include this field, so their results change after every merge that adds
     * bits.
     */
    var changingConfigurations = 0

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VectorAttributeReader) return false
        return parser == other.parser && changingConfigurations == other.changingConfigurations
    }

    public fun getFloat(array: TypedArray, s: String, resourceId: Int, defaultValue: Float): Float {
        // Presence is checked on the parser by the name s, while the value is read by the index
        // resourceId, so both must denote the same attribute.
        val value = if (androidx.core.content.res.TypedArrayUtils.hasAttribute(parser, s)) {
            array.getFloat(resourceId, defaultValue)
        } else {
            defaultValue
        }

        addConfigurations(array.changingConfigurations)
        return value
    }

    public fun getInt(array: TypedArray, s: String, resourceId: Int, defaultValue: Int): Int {
        val value = if (androidx.core.content.res.TypedArrayUtils.hasAttribute(parser, s)) {
            array.getInt(resourceId, defaultValue)
        } else {
            defaultValue
        }

        addConfigurations(array.changingConfigurations)
        return value
    }

    public override fun hashCode(): Int =
        parser.hashCode() * 31 + changingConfigurations.hashCode()

    public fun obtainAttributes2(resources: Resources, theme: Resources.Theme?, set: AttributeSet, attrs: IntArray): TypedArray {
        val typedArray = androidx.core.content.res.TypedArrayUtils.obtainAttributes(resources, theme, set, attrs)
        addConfigurations(typedArray.changingConfigurations)
        return typedArray
    }

    /**
     * Merges run even when an attribute fell back to its default. For example, 0x4 then 0x80 gives
     * 0x84, and merging 0x4 again leaves it unchanged.
     */
    fun addConfigurations(value: Int) {
        changingConfigurations = changingConfigurations or value
    }

    public override fun toString(): String =
        "AndroidVectorParser(xmlParser=$parser, config=$changingConfigurations)"
}
