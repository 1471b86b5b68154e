/*
 * Converts TippingOptions to and from kotlinx.serialization formats. The descriptor marks options
 * as required and default_selection and button_style as optional. deserialize reads whichever of
 * them the input provides, in any order, setting one bit per element read. The bit mask and the
 * values, with null for absent ones, go to TippingOptions' constructor, and encoding is left to
 * TippingOptions.write$Self.
 */
package app.checkout

import digital.purs.androidpurs.screens.store.TippingOption
import digital.purs.androidpurs.screens.store.TippingOptions
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object TippingOptionsSerializer : GeneratedSerializer<TippingOptions> {
    /**
     * Indices follow this order: options is 0, default_selection 1 and button_style 2, and true
     * marks an element as optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("digital.purs.androidpurs.screens.store.TippingOptions", this, 3).apply { addElement("options", false)
        addElement("default_selection", true)
        addElement("button_style", true) }

    override fun childSerializers(): Array<KSerializer<*>> {
        val serializers = TippingOptions.`$childSerializers`
        // options reuses the serializer that TippingOptions keeps at position 0, while the two
        // optional elements accept null.
        return arrayOf(serializers[0], Int.serializer().nullable, String.serializer().nullable) }

    override fun deserialize(decoder: Decoder): TippingOptions {
        val structure = decoder.beginStructure(descriptor)
        val serializers = TippingOptions.`$childSerializers`
        // Bit i marks element i as read, so input with options and button_style but no
        // default_selection gives 1 or 4 = 5.
        var seen = 0
        var options: Any? = null
        var defaultSelection: Int? = null
        var buttonStyle: String? = null
        var reading = true
        while (reading) {
            val index = structure.decodeElementIndex(descriptor)
            when (index) {
                // Reading stops at DECODE_DONE, and an index outside 0..2 throws
                // UnknownFieldException.
                CompositeDecoder.DECODE_DONE -> reading = false
                0 -> { options = structure.decodeSerializableElement(descriptor, index, serializers[0], options)
                    seen = seen or (1 shl index) }
                1 -> { defaultSelection = structure.decodeNullableSerializableElement(descriptor, index, Int.serializer(), defaultSelection)
                    seen = seen or (1 shl index) }
                2 -> { buttonStyle = structure.decodeNullableSerializableElement(descriptor, index, String.serializer(), buttonStyle)
                     seen = seen or (1 shl index) }
                else -> throw UnknownFieldException(index)
            }
        }
        structure.endStructure(descriptor)
        @Suppress("UNCHECKED_CAST")
    return TippingOptions(seen, options as List<TippingOption>?, defaultSelection, buttonStyle, null) }

    override fun serialize(encoder: Encoder, value: TippingOptions) {
        val structure = encoder.beginStructure(descriptor)
        TippingOptions.`write$Self`(value, structure, descriptor)
        structure.endStructure(descriptor) }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
