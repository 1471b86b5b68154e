/*
 * Converts TextItems to and from a structured format through kotlinx.serialization. Its descriptor
 * names two required string elements, and childSerializers gives one string serializer per index.
 * deserialize reads them by index while setting a bit for each one seen, and encoding goes through
 * TextItems.write$Self with the same descriptor.
 */
package app.compose.lambdas

import app.serialization.UnknownFieldException
import digital.purs.androidpurs.screens.plaidLinking.TextItems
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object TextItemsSerializer : GeneratedSerializer<TextItems> {
    /**
     * Both system_image and text are marked required, at indexes 0 and 1.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("digital.purs.androidpurs.screens.plaidLinking.TextItems", this, 2).also { pluginClassDesc ->
        pluginClassDesc.addElement("system_image", false)
        pluginClassDesc.addElement("text", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            String.serializer(), String.serializer()
    )

    override fun deserialize(decoder: Decoder): TextItems = decoder.decodeStructure(descriptor) {
        var index: Int
        var bitMask0 = 0
        var local0: String? = null
        var local1: String? = null
        // Input with both fields gives bitMask0 = 0b11 = 3; with text alone it is 0b10 = 2 and
        // local0 stays null. Any index beyond 1 throws UnknownFieldException.
        while (decodeElementIndex(descriptor).also { index = it } != CompositeDecoder.DECODE_DONE)
            when (index) {
                0 -> {
                    local0 = decodeStringElement(descriptor, 0)
                    bitMask0 = bitMask0 or 0b00000000000000000000000000000001
                }
                1 -> {
                    local1 = decodeStringElement(descriptor, 1)
                    bitMask0 = bitMask0 or 0b00000000000000000000000000000010
                }
                else -> throw UnknownFieldException(index)
            }

        // The mask goes in ahead of the two values, so a missing field arrives as null with its
        // bit clear.
        return@decodeStructure TextItems(bitMask0, local0, local1, null)
    }

    override fun serialize(encoder: Encoder, value: TextItems) = encoder.encodeStructure(descriptor) {
        TextItems.`write$Self`(value, this, descriptor)
    }
}
