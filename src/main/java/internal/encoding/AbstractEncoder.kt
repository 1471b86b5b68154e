/*
 * Provides a base kotlinx.serialization encoder that is both Encoder and CompositeEncoder in one
 * object. Every primitive and enum write funnels into encodeNonSerializable, which throws unless a
 * subclass overrides it. Every element write first calls handleElement with the descriptor and
 * index, then the matching single-value encode. Structures, collections and inline values reuse
 * this same instance, so a subclass can track position in handleElement and store values in
 * encodeNonSerializable. The companion object also holds an instant-app check cached per
 * application context and a Composable that maps a status code to a string resource.
 */
package internal.encoding

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerializationException
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Encoder
import labels.LocalId

@OptIn(ExperimentalSerializationApi::class)
abstract class AbstractEncoder : Encoder, CompositeEncoder {

    override fun encodeBoolean(value: Boolean) = encodeNonSerializable(value)

    override fun encodeByte(value: Byte) = encodeNonSerializable(value)

    override fun encodeShort(value: Short) = encodeNonSerializable(value)

    override fun encodeInt(value: Int) = encodeNonSerializable(value)

    override fun encodeLong(value: Long) = encodeNonSerializable(value)

    override fun encodeFloat(value: Float) = encodeNonSerializable(value)

    override fun encodeDouble(value: Double) = encodeNonSerializable(value)

    override fun encodeChar(value: Char) = encodeNonSerializable(value)

    override fun encodeString(value: String): Unit = encodeNonSerializable(value)

    /**
     * Enums are written as their constant index in enumDescriptor, so reordering the enum's
     * constants changes the encoded value.
     */
    override fun encodeEnum(enumDescriptor: SerialDescriptor, index: Int) {
        encodeNonSerializable(index)
    }

    /**
     * The default nullable path calls this for every null, so any nullable element or value with
     * null throws unless a subclass overrides it.
     */
    override fun encodeNull() {
        throw SerializationException("'null' is not supported by default")
    }

    override fun <T> encodeSerializableValue(serializer: SerializationStrategy<T>, value: T) {
        serializer.serialize(this, value)
    }

    /**
     * An inline value class is encoded as its underlying value through this same encoder.
     */
    override fun encodeInline(descriptor: SerialDescriptor): Encoder = this

    /**
     * Returning this means nested structures share one state, and endStructure does nothing, so a
     * subclass that needs nesting depth must override both methods.
     */
    override fun beginStructure(descriptor: SerialDescriptor): CompositeEncoder = this

    override fun endStructure(descriptor: SerialDescriptor) {}

    /**
     * Returning true writes every property, even ones equal to their default values.
     */
    override fun shouldEncodeElementDefault(descriptor: SerialDescriptor, index: Int): Boolean = true

    open fun encodeNonSerializable(value: Any) {
        // value::class names the runtime type in the message; for example, an Int 5 reports
        // kotlin.Int.
        throw SerializationException("Non-serializable ${value::class} is not supported by ${this::class} encoder")
    }

    /**
     * Called before every element write with that element's index in descriptor; the default does
     * nothing.
     */
    open fun handleElement(descriptor: SerialDescriptor, index: Int) {}

    /**
     * Every typed element method takes the same two steps: handleElement first, then the plain
     * encode call, so a subclass always sees the position before the value.
     */
    override fun encodeBooleanElement(descriptor: SerialDescriptor, index: Int, value: Boolean) {
        handleElement(
            descriptor,
            index
        ); encodeBoolean(
        value
    )
    }

    override fun encodeByteElement(descriptor: SerialDescriptor, index: Int, value: Byte) {
        handleElement(
            descriptor,
            index
        ); encodeByte(value)
    }

    override fun encodeShortElement(descriptor: SerialDescriptor, index: Int, value: Short) {
        handleElement(
            descriptor,
            index
        ); encodeShort(value)
    }

    override fun encodeIntElement(descriptor: SerialDescriptor, index: Int, value: Int) {
        handleElement(
            descriptor,
            index
        ); encodeInt(value)
    }

    override fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long) {
        handleElement(
            descriptor,
            index
        ); encodeLong(value)
    }

    override fun encodeFloatElement(descriptor: SerialDescriptor, index: Int, value: Float) {
        handleElement(
            descriptor,
            index
        ); encodeFloat(value)
    }

    override fun encodeDoubleElement(descriptor: SerialDescriptor, index: Int, value: Double) {
        handleElement(
            descriptor,
            index
        ); encodeDouble(value)
    }

    override fun encodeCharElement(descriptor: SerialDescriptor, index: Int, value: Char) {
        handleElement(
            descriptor,
            index
        ); encodeChar(value)
    }

    override fun encodeStringElement(descriptor: SerialDescriptor, index: Int, value: String) {
        handleElement(
            descriptor,
            index
        ); encodeString(value)
    }

    @ExperimentalSerializationApi
    override fun encodeInlineElement(descriptor: SerialDescriptor, index: Int): Encoder {
        handleElement(descriptor, index)
        // The inline element is encoded with its own descriptor, taken from the parent descriptor
        // at index.
        return encodeInline(descriptor.getElementDescriptor(index))
    }

    override fun <T : Any> encodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<T>,
        value: T?
    ) {
        handleElement(descriptor, index)
        // Goes through the interface default, which writes null through encodeNull and any other
        // value through the serializer.
        encodeNullableSerializableValue(serializer, value)
    }

    override fun <T> encodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<T>,
        value: T
    ) {
        handleElement(descriptor, index)
        encodeSerializableValue(serializer, value)
    }

    override fun beginCollection(
        descriptor: SerialDescriptor,
        collectionSize: Int
    ): CompositeEncoder {
        // A collection begins like any structure, so its items arrive through the same element
        // methods, each with its index.
        return beginStructure(descriptor)
    }


    companion object {
        @JvmField
        var appContext: Context? = null

        @JvmField
        var instantAppCache: Boolean? = null

        /**
         * Synchronized on the companion, so the two cached fields are always read and replaced
         * together.
         */
        @JvmStatic
        @Synchronized
        fun isInstantApp(context: Context): Boolean {
            val applicationContext = context.applicationContext
            // A cache hit needs the same applicationContext instance by identity and a non-null
            // cached value; any other context queries packageManager again and replaces both
            // fields.
            if (appContext != null && instantAppCache != null && appContext === applicationContext) return instantAppCache
                ?: false
            instantAppCache = null
            instantAppCache = applicationContext.packageManager.isInstantApp
            appContext = applicationContext
            return instantAppCache ?: false
        }

        @JvmStatic
        @Composable
        fun getContentDescription(status: Int): String {
            // Reading LocalConfiguration makes this composable recompose when the configuration
            // changes, so the string is looked up again.
            LocalConfiguration.current
            val resources = LocalContext.current.resources
            // Status values are tested in order 0 to 6 through LocalId.matches, and the first
            // match wins; a status that matches none yields an empty string.
            return when {
                LocalId.matches(status, 0) -> resources.getString(2131951783) // navigation_menu
                LocalId.matches(status, 1) -> resources.getString(2131951665) // close_drawer
                LocalId.matches(status, 2) -> resources.getString(2131951666) // close_sheet
                LocalId.matches(status, 3) -> resources.getString(2131951688) // default_error_message
                LocalId.matches(status, 4) -> resources.getString(2131951694) // dropdown_menu
                LocalId.matches(status, 5) -> resources.getString(2131951843) // range_start
                LocalId.matches(status, 6) -> resources.getString(2131951842) // range_end
                else -> ""
            }
        }
    }
}
