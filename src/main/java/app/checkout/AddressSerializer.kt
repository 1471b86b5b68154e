/*
 * Converts Address to and from kotlinx.serialization formats through a hand-written
 * GeneratedSerializer. The descriptor fixes three required string elements, and their indices 0, 1
 * and 2 are both what the decoder reports and what deserialize switches on. Decoding fills each
 * field as its index arrives and records the arrival in a bit mask, then passes the mask and the
 * values to Address's constructor. Encoding hands the work to Address.write$Self inside one
 * structure.
 */
package app.checkout

import digital.purs.androidpurs.screens.store.Address
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object AddressSerializer : GeneratedSerializer<Address> {
    /**
     * Element order here defines the indices: street_address is 0, city 1 and state 2, and false
     * marks each one as not optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("digital.purs.androidpurs.screens.store.Address", this, 3).apply {
        addElement("street_address", false)
        addElement("city", false)
        addElement("state", false) }

    /**
     * Keep this in the same order as the descriptor's elements, with one String serializer per
     * index.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer(), String.serializer(), String.serializer()) }

    override fun deserialize(decoder: Decoder): Address {
        val structure = decoder.beginStructure(descriptor)
        var streetAddress: String? = null
        var state: String? = null
        var city: String? = null
        // Bit i is set when element i is read, so all three present gives 0b111 = 7 and a missing
        // city gives 0b101 = 5.
        var seen = 0
        var reading = true
        while(reading) {
            val index = structure.decodeElementIndex(descriptor)
            when(index) {
                -1 -> reading = false
                0 -> { streetAddress = structure.decodeStringElement(descriptor, index)
                     seen = seen or (1 shl index)  }
                1 -> { city = structure.decodeStringElement(descriptor, index)
                    seen = seen or (1 shl index) }
                2 -> { state = structure.decodeStringElement(descriptor, index)
                    seen = seen or (1 shl index) }
                else -> throw UnknownFieldException(index)
            }
        }
        structure.endStructure(descriptor)
    return Address(seen, streetAddress, city, state, null) }
    override fun serialize(encoder: Encoder, value: Address) {
        val structure = encoder.beginStructure(descriptor)
        Address.`write$Self`(value, structure, descriptor)
        structure.endStructure(descriptor) }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
