/*
 * Reads and writes Item values with kotlinx.serialization as a structure of six named elements in
 * a fixed order. The descriptor, childSerializers and the index cases in deserialize all follow
 * that order, so element i uses serializer i and flag bit 1 shl i. Serializing hands the whole
 * object to Item.write$Self between beginStructure and endStructure. Deserializing accepts
 * elements in whatever order the input gives, then builds Item from the collected values and a
 * presence bitmask.
 */
package app.checkout

import digital.purs.androidpurs.screens.store.Item
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

public object ItemSerializer : GeneratedSerializer<Item> {
    /**
     * The second argument of addElement marks an element optional: description and image_url may
     * be missing from the input, while the other four are required.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("digital.purs.androidpurs.screens.store.Item", this, 6).run {
        addElement("name", false)
        addElement("description", true)
        addElement("id", false)
        addElement("image_url", true)
        addElement("modifer_objects", false)
        addElement("variations", false)
        this
    }

    /**
     * Positions 4 and 5 reuse Item's own serializers for the list elements. The string fields use
     * String.serializer, made nullable for description and image_url.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val childSerializers = Item.`$childSerializers`
        val stringSerializer = String.serializer()
        return arrayOf(
            stringSerializer,
            stringSerializer.nullable,
            stringSerializer,
            stringSerializer.nullable,
            childSerializers[4],
            childSerializers[5]
        )
    }

    override fun deserialize(decoder: Decoder): Item {
        val descriptor = this.descriptor
        val compositeInput = decoder.beginStructure(descriptor)
        val childSerializers = Item.`$childSerializers`
        var description: String? = null
        var reading = true
        // Holds one bit per element index seen. Input with only name, id, modifer_objects and
        // variations gives 1 or 4 or 0x10 or 0x20 = 0x35.
        var seenFields = 0
        var imageUrl: String? = null
        var modifierObjects: Any? = null
        var name: String? = null
        var variations: Any? = null
        var id: String? = null
        // decodeElementIndex returns -1 once the structure is exhausted. A repeated key is decoded
        // again, and the later value replaces the earlier one.
        while (reading) {
            val index = compositeInput.decodeElementIndex(descriptor)
            when (index) {
                -1 -> reading = false
                0 -> {
                    name = compositeInput.decodeStringElement(descriptor, 0)
                    seenFields = seenFields or 1
                }
                1 -> {
                    description = compositeInput.decodeNullableSerializableElement(descriptor, 1, String.serializer(), description)
                    seenFields = seenFields or 2
                }
                2 -> {
                    id = compositeInput.decodeStringElement(descriptor, 2)
                    seenFields = seenFields or 4
                }
                3 -> {
                    imageUrl = compositeInput.decodeNullableSerializableElement(descriptor, 3, String.serializer(), imageUrl)
                    seenFields = seenFields or 8
                }
                4 -> {
                    modifierObjects = compositeInput.decodeSerializableElement(descriptor, 4, childSerializers[4], modifierObjects)
                    seenFields = seenFields or 0x10
                }
                5 -> {
                    variations = compositeInput.decodeSerializableElement(descriptor, 5, childSerializers[5], variations)
                    seenFields = seenFields or 0x20
                }
                else -> throw UnknownFieldException(index)
            }
        }
        compositeInput.endStructure(descriptor)
        // Elements never seen stay null, including both lists. The bitmask is passed as the first
        // constructor argument alongside them, and the final argument is always null.
        return Item(seenFields, name, description, id, imageUrl, modifierObjects as List<*>?, variations as List<*>?, null)
    }

    override fun serialize(encoder: Encoder, value: Item) {
        val descriptor = this.descriptor
        val compositeOutput = encoder.beginStructure(descriptor)
        Item.`write$Self`(value, compositeOutput, descriptor)
        compositeOutput.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
