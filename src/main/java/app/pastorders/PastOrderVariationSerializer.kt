/*
 * Reads and writes a PastOrderVariation, an object with a required name string at index 0 and a
 * required price Int at index 1, the same layout the modifier serializer uses. deserialize loops
 * until DECODE_DONE, reading whichever index the decoder reports and setting bit 0 or bit 1. It
 * then builds the object from both values and the mask, and serialize defers to write$Self.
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
import digital.purs.androidpurs.screens.pastOrders.PastOrderVariation
import kotlinx.serialization.UnknownFieldException

@OptIn(InternalSerializationApi::class)
object PastOrderVariationSerializer :
    GeneratedSerializer<PastOrderVariation> {
    override val descriptor: SerialDescriptor
    init {
        val pluginGeneratedSerialDescriptor =
            PluginGeneratedSerialDescriptor("digital.purs.androidpurs.screens.pastOrders.PastOrderVariation", this, 2)
        // The false flag marks both elements as non-optional.
        pluginGeneratedSerialDescriptor.addElement("name", false)
        pluginGeneratedSerialDescriptor.addElement("price", false)
        descriptor = pluginGeneratedSerialDescriptor
    }

    override fun childSerializers() : Array<KSerializer<*>> {
        // Entries follow descriptor order: String for name, Int for price.
        return arrayOf(String.serializer(), Int.serializer())
    }

    override fun typeParametersSerializers() : Array<KSerializer<*>> {
        return emptyArray()
    }

    override fun deserialize(decoder: Decoder):  PastOrderVariation {
        val descriptor = descriptor
        val active = decoder.beginStructure(descriptor)
        var name : String? = null
        var price = 0
        // Reading only name gives a mask of 1, only price gives 2, and both give 3; values not
        // read stay at null and 0.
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
        return PastOrderVariation(generateBitMask, name, price, null)
    }

    override fun serialize(encoder: Encoder, value: PastOrderVariation) {
        val descriptor = descriptor
        val active = encoder.beginStructure(descriptor)
        // Element writing happens in write$Self, between beginStructure and endStructure.
        PastOrderVariation.`write$Self`(value, active, descriptor)
        active.endStructure(descriptor)
    }
}
