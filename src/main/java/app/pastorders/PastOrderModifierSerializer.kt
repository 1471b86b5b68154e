/*
 * Reads and writes a PastOrderModifier, a two-element object made of a required name string at
 * index 0 and a required price Int at index 1. deserialize reads the keys in whatever order the
 * decoder reports them, marking bit 0 for name and bit 1 for price. It builds the object from the
 * two values and the mask, and serialize defers to write$Self.
 */
package app.pastorders

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import digital.purs.androidpurs.screens.pastOrders.PastOrderModifier
import kotlinx.serialization.UnknownFieldException

@OptIn(InternalSerializationApi::class)
object PastOrderModifierSerializer :
    GeneratedSerializer<PastOrderModifier> {
    override val descriptor: SerialDescriptor
    init {
        val pluginGeneratedSerialDescriptor =
            PluginGeneratedSerialDescriptor("digital.purs.androidpurs.screens.pastOrders.PastOrderModifier", this, 2)
        pluginGeneratedSerialDescriptor.addElement("name", false)
        pluginGeneratedSerialDescriptor.addElement("price", false)
        descriptor = pluginGeneratedSerialDescriptor
    }

    override fun childSerializers() : Array<KSerializer<*>> {
        // The order must match the descriptor: String for name at 0, Int for price at 1.
        return arrayOf(String.serializer(), Int.serializer())
    }

    override fun typeParametersSerializers() : Array<KSerializer<*>> {
        return emptyArray()
    }

    override fun deserialize(decoder: Decoder):  PastOrderModifier {
        val descriptor = descriptor
        val active = decoder.beginStructure(descriptor)
        var name : String? = null
        // price starts at 0 and name at null. The mask records which of them were read: only price
        // gives 2, and both give 3.
        var price = 0
        var generateBitMask = 0
        var continueDecode = true
        while (continueDecode) {
            val decodingIndex = active.decodeElementIndex(descriptor)
            when (decodingIndex) {
                -1 -> continueDecode = false
                0 -> {
                    name = active.decodeStringElement(descriptor, 0)
                    generateBitMask = generateBitMask or 0b01
                }
                1 -> {
                    price = active.decodeIntElement(descriptor, 1)
                    generateBitMask = generateBitMask or 0b10
                }
                else -> throw UnknownFieldException(decodingIndex)
            }
        }
        active.endStructure(descriptor)
        // The last constructor argument is passed as null.
        return PastOrderModifier(generateBitMask, name, price, null)
    }

    override fun serialize(encoder: Encoder, value: PastOrderModifier) {
        val descriptor = descriptor
        val active = encoder.beginStructure(descriptor)
        PastOrderModifier.`write$Self`(value, active, descriptor)
        active.endStructure(descriptor)
    }
}
