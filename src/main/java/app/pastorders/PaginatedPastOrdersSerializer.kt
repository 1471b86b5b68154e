/*
 * Reads and writes a PaginatedPastOrders object with two elements: an optional, nullable
 * next_page_key string at index 0 and a required orders list at index 1. The descriptor built in
 * init fixes those indices, and childSerializers must list serializers in the same order.
 * deserialize walks the indices the decoder reports until it is done, recording each index seen in
 * a bitmask that is passed to the constructor. Writing is handed to the class's own write$Self
 * routine.
 */
package app.pastorders

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import digital.purs.androidpurs.screens.pastOrders.PaginatedPastOrders
import digital.purs.androidpurs.screens.pastOrders.PastOrderData
import kotlinx.serialization.UnknownFieldException

@OptIn(InternalSerializationApi::class)
object PaginatedPastOrdersSerializer :
    GeneratedSerializer<PaginatedPastOrders> {
    override val descriptor: SerialDescriptor
    init {
        val pluginGeneratedSerialDescriptor =
            PluginGeneratedSerialDescriptor("digital.purs.androidpurs.screens.pastOrders.PaginatedPastOrders", this, 2)
        // The second argument marks an element optional; orders is the one required element.
        pluginGeneratedSerialDescriptor.addElement("next_page_key", true)
        pluginGeneratedSerialDescriptor.addElement("orders", false)
        descriptor = pluginGeneratedSerialDescriptor
    }

    override fun childSerializers() : Array<KSerializer<*>> {
        val kSerializers = PaginatedPastOrders.`$childSerializers`
        // Index 0 is wrapped as nullable so a JSON null key is accepted; index 1 reuses the list
        // serializer the class itself holds.
        return arrayOf(String.serializer().nullable, kSerializers[1])
    }

    override fun typeParametersSerializers() : Array<KSerializer<*>> {
        return emptyArray()
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): PaginatedPastOrders {
        val descriptor = descriptor
        val active = decoder.beginStructure(descriptor)
        var nextPageKey: String? = null
        var orders : List<PastOrderData>? = null
        // Bit i is set when index i is read: a body with only next_page_key gives 1, and one with
        // both keys gives 3.
        var generateBitMask = 0
        var continueDecode = true
        val kSerializers = PaginatedPastOrders.`$childSerializers`
        while (continueDecode) {
            val decodingIndex = active.decodeElementIndex(descriptor)
            when {
                decodingIndex == CompositeDecoder.DECODE_DONE -> continueDecode = false
                // Any index that is neither 0 nor 1 throws UnknownFieldException before anything
                // is stored.
                decodingIndex != 0 -> {
                    if (decodingIndex != 1)
                        throw UnknownFieldException(decodingIndex)
                    orders = active.decodeSerializableElement(descriptor, 1, kSerializers[1], orders) as List<PastOrderData>?
                    generateBitMask = generateBitMask or 0b10
                }
                else -> {
                    nextPageKey = active.decodeNullableSerializableElement(descriptor, 0, String.serializer(), nextPageKey)
                    generateBitMask = generateBitMask or 0b01
                }
            }
        }
        active.endStructure(descriptor)
        return PaginatedPastOrders(generateBitMask, nextPageKey, orders, null)
    }

    override fun serialize(encoder: Encoder, value: PaginatedPastOrders) {
        val descriptor = descriptor
        val active = encoder.beginStructure(descriptor)
        PaginatedPastOrders.`write$Self`(value, active, descriptor)
        active.endStructure(descriptor)
    }
}
