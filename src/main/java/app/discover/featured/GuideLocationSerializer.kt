/*
 * Reads and writes GuideLocation objects for kotlinx.serialization through a four-element
 * descriptor of required strings. deserialize collects each element as the decoder reports it,
 * records one bit per element read, and passes that mask with the values to GuideLocation's
 * constructor. serialize leaves field output to GuideLocation's write$Self inside a beginStructure
 * and endStructure pair.
 */
package app.discover.featured

import digital.purs.androidpurs.screens.discover.featured.GuideLocation
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object GuideLocationSerializer : GeneratedSerializer<GuideLocation> {
    /**
     * No element is marked optional. Indices run from location_name at 0 through description at 3,
     * and they must match the when branches below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("digital.purs.androidpurs.screens.discover.featured.GuideLocation", this, 4).apply {
        addElement("location_name", false)
        addElement("location_id", false)
        addElement("image_url", false)
        addElement("description", false)
    }
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = String.serializer()
        // One string serializer per element, in descriptor order.
        return arrayOf(stringSerializer, stringSerializer, stringSerializer, stringSerializer)
    }
    override fun deserialize(decoder: Decoder): GuideLocation {
        val descriptor = descriptor
        val beginStructure = decoder.beginStructure(descriptor)
        var reading = true
        // Bit n marks element n as read, so a complete object gives 1|2|4|8 = 0xF (15). A missing
        // description gives 7 and leaves description null.
        var seen = 0
        var imageUrl: String? = null
        var description: String? = null
        var locationName: String? = null
        var locationId: String? = null
        while (reading) {
            // A value of -1 means the decoder has no more elements, and any index above 3 throws
            // UnknownFieldException.
            when (val i = beginStructure.decodeElementIndex(descriptor)) {
                -1 -> reading = false
                0 -> {
                    locationName = beginStructure.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    locationId = beginStructure.decodeStringElement(descriptor, i)
                    seen = seen or 2
                }
                2 -> {
                    imageUrl = beginStructure.decodeStringElement(descriptor, i)
                    seen = seen or 4
                }
                3 -> {
                    description = beginStructure.decodeStringElement(descriptor, i)
                    seen = seen or 8
                }
                else -> throw UnknownFieldException(i)
            }
        }
        beginStructure.endStructure(descriptor)
        // The values are passed in constructor order, which differs from the order in which the
        // locals are declared.
        return GuideLocation(seen, locationName, locationId, imageUrl, description, null)
    }
    override fun serialize(encoder: Encoder, location: GuideLocation) {
        val descriptor = descriptor
        val beginStructure = encoder.beginStructure(descriptor)
        GuideLocation.`write$Self`(location, beginStructure, descriptor)
        beginStructure.endStructure(descriptor)
    }
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
