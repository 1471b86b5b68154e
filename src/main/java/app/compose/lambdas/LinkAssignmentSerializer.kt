/*
 * Converts LinkAssignment to and from a structured format through kotlinx.serialization. The
 * descriptor names two elements, and childSerializers lists their serializers in index order.
 * deserialize reads them by index while a bitmask records which arrived, and encoding goes through
 * LinkAssignment.write$Self with the same descriptor.
 */
package app.compose.lambdas

import app.serialization.UnknownFieldException
import digital.purs.androidpurs.screens.plaidLinking.LinkAssignment
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object LinkAssignmentSerializer : GeneratedSerializer<LinkAssignment> {
    /**
     * key at index 0 is required; cast at index 1 is optional and nullable.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("digital.purs.androidpurs.screens.plaidLinking.LinkAssignment", this, 2).also { pluginClassDesc ->
        pluginClassDesc.addElement("key", false)
        pluginClassDesc.addElement("cast", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            String.serializer(), String.serializer().nullable
    )

    override fun deserialize(decoder: Decoder): LinkAssignment = decoder.decodeStructure(descriptor) {
        var index: Int
        var bitMask0 = 0
        var local0: String? = null
        var local1: String? = null
        // For input holding only key, bitMask0 ends as 0b01 = 1 and local1 stays null; an index
        // other than 0 or 1 throws UnknownFieldException.
        while (decodeElementIndex(descriptor).also { index = it } != CompositeDecoder.DECODE_DONE)
            when (index) {
                0 -> {
                    local0 = decodeStringElement(descriptor, 0)
                    bitMask0 = bitMask0 or 0b00000000000000000000000000000001
                }
                1 -> {
                    local1 = decodeNullableSerializableElement(descriptor, 1, String.serializer(), local1)
                    bitMask0 = bitMask0 or 0b00000000000000000000000000000010
                }
                else -> throw UnknownFieldException(index)
            }

        // The mask precedes both values, and the trailing null fills the last constructor
        // parameter.
        return@decodeStructure LinkAssignment(bitMask0, local0, local1, null)
    }

    override fun serialize(encoder: Encoder, value: LinkAssignment) = encoder.encodeStructure(descriptor) {
        LinkAssignment.`write$Self`(value, this, descriptor)
    }
}
