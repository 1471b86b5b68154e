/*
 * Reads and writes FeaturedGuide objects for kotlinx.serialization through a seven-element
 * descriptor. deserialize takes the elements in whatever order the decoder reports them, stores
 * each one in a local and sets one bit of a mask, then hands the mask and the values to
 * FeaturedGuide's constructor. serialize places the type's own write$Self between beginStructure
 * and endStructure. The descriptor order, the when indices and the childSerializers array must all
 * line up.
 */
package app.discover.featured

import digital.purs.androidpurs.screens.discover.featured.FeaturedGuide
import digital.purs.androidpurs.screens.discover.featured.GuideLocation
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object FeaturedGuideSerializer : GeneratedSerializer<FeaturedGuide> {
    /**
     * Element indices follow declaration order, so guide_id is 0 and category_name is 6. Only
     * category_name is flagged optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("digital.purs.androidpurs.screens.discover.featured.FeaturedGuide", this, 7).apply {
        addElement("guide_id", false)
        addElement("subtitle", false)
        addElement("title", false)
        addElement("image_url", false)
        addElement("description", false)
        addElement("locations", false)
        addElement("category_name", true)
    }
    override fun childSerializers(): Array<KSerializer<*>> {
        val childSerializers = FeaturedGuide.`$childSerializers`
        val stringSerializer = String.serializer()
        // Follows the same order as the descriptor: five strings, then the serializer from
        // FeaturedGuide's own table for locations at index 5, then a nullable string for
        // category_name.
        return arrayOf(stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, childSerializers[5], stringSerializer.nullable)
    }
    override fun deserialize(decoder: Decoder): FeaturedGuide {
        val descriptor = descriptor
        val beginStructure = decoder.beginStructure(descriptor)
        val childSerializers = FeaturedGuide.`$childSerializers`
        var reading = true
        // Bit n is set when element n is read. For input with all six required fields but no
        // category_name, seen ends as 0x3F (63) and categoryName stays null.
        var seen = 0
        var locations: Any? = null
        var categoryName: Any? = null
        var guideId: String? = null
        var subtitle: String? = null
        var title: String? = null
        var imageUrl: String? = null
        var description: String? = null
        while (reading) {
            // decodeElementIndex returns -1 when no elements remain, which ends the loop, and any
            // index outside 0..6 throws UnknownFieldException.
            when (val i = beginStructure.decodeElementIndex(descriptor)) {
                -1 -> reading = false
                0 -> {
                    guideId = beginStructure.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    subtitle = beginStructure.decodeStringElement(descriptor, i)
                    seen = seen or 2
                }
                2 -> {
                    title = beginStructure.decodeStringElement(descriptor, i)
                    seen = seen or 4
                }
                3 -> {
                    imageUrl = beginStructure.decodeStringElement(descriptor, i)
                    seen = seen or 8
                }
                4 -> {
                    description = beginStructure.decodeStringElement(descriptor, i)
                    seen = seen or 0x10
                }
                5 -> {
                    // Uses the list serializer at index 5 of FeaturedGuide's table, the same slot
                    // that childSerializers reports for locations.
                    locations = beginStructure.decodeSerializableElement(descriptor, i, childSerializers[5], locations)
                    seen = seen or 0x20
                }
                6 -> {
                    categoryName = beginStructure.decodeNullableSerializableElement(descriptor, i, String.serializer(), categoryName)
                    seen = seen or 0x40
                }
                else -> throw UnknownFieldException(i)
            }
        }
        beginStructure.endStructure(descriptor)
        // The mask goes to the constructor so that it can tell which fields arrived. locations and
        // categoryName are held as Any? during the loop and cast only here.
        @Suppress("UNCHECKED_CAST")
        return FeaturedGuide(seen, guideId, subtitle, title, imageUrl, description, locations as List<GuideLocation>?, categoryName as String?, null)
    }
    override fun serialize(encoder: Encoder, guide: FeaturedGuide) {
        val descriptor = descriptor
        val beginStructure = encoder.beginStructure(descriptor)
        FeaturedGuide.`write$Self`(guide, beginStructure, descriptor)
        beginStructure.endStructure(descriptor)
    }
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
