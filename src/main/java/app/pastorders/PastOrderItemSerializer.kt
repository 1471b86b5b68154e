/*
 * Reads and writes a PastOrderItem with six elements: name, quantity, item_subtotal, modifiers,
 * variation and image_url, of which only image_url is optional. deserialize loops over the indices
 * the decoder reports, reads each with the matching typed call and sets bit i for index i. It then
 * passes the values and the mask to the constructor, and serialize defers to write$Self.
 */
package app.pastorders

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import digital.purs.androidpurs.screens.pastOrders.PastOrderItem
import digital.purs.androidpurs.screens.pastOrders.PastOrderModifier
import digital.purs.androidpurs.screens.pastOrders.PastOrderVariation
import kotlinx.serialization.UnknownFieldException

@OptIn(InternalSerializationApi::class)
object PastOrderItemSerializer :
    GeneratedSerializer<PastOrderItem> {
    override val descriptor: SerialDescriptor
    init {
        val pluginGeneratedSerialDescriptor =
            PluginGeneratedSerialDescriptor("digital.purs.androidpurs.screens.pastOrders.PastOrderItem", this, 6)
        pluginGeneratedSerialDescriptor.addElement("name", false)
        pluginGeneratedSerialDescriptor.addElement("quantity", false)
        pluginGeneratedSerialDescriptor.addElement("item_subtotal", false)
        pluginGeneratedSerialDescriptor.addElement("modifiers", false)
        pluginGeneratedSerialDescriptor.addElement("variation", false)
        pluginGeneratedSerialDescriptor.addElement("image_url", true)
        descriptor = pluginGeneratedSerialDescriptor
    }

    @Suppress("UNCHECKED_CAST")
    override fun childSerializers() : Array<KSerializer<*>> {
        val kSerializers = PastOrderItem.`$childSerializers`
        // Entry 3 wraps the class's modifiers list serializer as nullable, matching the nullable
        // decode below. variation uses PastOrderVariationSerializer from this package.
        return arrayOf(String.serializer(),
            Int.serializer(), Int.serializer(),
            (kSerializers[3] as KSerializer<Any>).nullable,
            PastOrderVariationSerializer,
            String.serializer())
    }

    override fun typeParametersSerializers() : Array<KSerializer<*>> {
        return emptyArray()
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder):  PastOrderItem {
        val descriptor = descriptor
        val active = decoder.beginStructure(descriptor)
        // Within this method, the class's serializer array is needed only for the modifiers list
        // at index 3.
        val kSerializers = PastOrderItem.`$childSerializers`
        var name : String? = null
        var quantity = 0
        var itemSubtotal = 0
        var modifiers : List<PastOrderModifier>? = null
        var variation : PastOrderVariation? = null
        var imageUrl : String? = null
        // A full item with all six keys gives 0b111111 = 63, and one without image_url gives 31.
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
                    // quantity and item_subtotal are plain Ints whose locals start at 0.
                    quantity = active.decodeIntElement(descriptor, 1)
                    generateBitMask = generateBitMask or 0b10
                }
                2 -> {
                    itemSubtotal = active.decodeIntElement(descriptor, 2)
                    generateBitMask = generateBitMask or 0b100
                }
                3 -> {
                    // modifiers is the one element here read as nullable, so a JSON null leaves it
                    // null; the cast restores the list element type.
                    modifiers = active.decodeNullableSerializableElement(descriptor, 3, kSerializers[3], modifiers) as List<PastOrderModifier>?
                    generateBitMask = generateBitMask or 0b1000
                }
                4 -> {
                    // variation is decoded by PastOrderVariationSerializer, which reads its name
                    // and price.
                    variation = active.decodeSerializableElement(descriptor, 4, PastOrderVariationSerializer, variation)
                    generateBitMask = generateBitMask or 0b10000
                }
                5 -> {
                    // image_url is optional, but when it is present it is read with
                    // decodeStringElement.
                    imageUrl = active.decodeStringElement(descriptor, 5)
                    generateBitMask = generateBitMask or 0b100000
                }
                else -> throw UnknownFieldException(decodingIndex)
            }
        }
        active.endStructure(descriptor)
        // Arguments follow element order after the mask, with null as the last parameter.
        return PastOrderItem(generateBitMask, name, quantity, itemSubtotal, modifiers, variation,
            imageUrl, null)
    }

    override fun serialize(encoder: Encoder, value: PastOrderItem) {
        val descriptor = descriptor
        val active = encoder.beginStructure(descriptor)
        PastOrderItem.`write$Self`(value, active, descriptor)
        active.endStructure(descriptor)
    }
}
