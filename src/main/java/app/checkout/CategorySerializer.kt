/*
 * Serialises Category as a two-element structure, name then items, and the descriptor marks both
 * as required. Decoding reads elements in whatever order the decoder yields them and records which
 * ones it saw in a bitmask. It then hands the values and the mask to Category's constructor.
 * Encoding defers to Category's write$Self, and items use the serializer held at index 1 of
 * Category's own child serializer table.
 */
package app.checkout

import digital.purs.androidpurs.screens.store.Category
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object CategorySerializer : GeneratedSerializer<Category> {
    private val serialDescriptor: PluginGeneratedSerialDescriptor =
        PluginGeneratedSerialDescriptor("digital.purs.androidpurs.screens.store.Category", this, 2).apply {
            addElement("name", false)
            addElement("items", false)
        }

    override val descriptor: SerialDescriptor
        get() = serialDescriptor

    override fun childSerializers(): Array<KSerializer<*>> {
        val itemsSerializer = Category.`$childSerializers`[1]
        return arrayOf(String.serializer(), itemsSerializer)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): Category {
        val descriptor = serialDescriptor
        val input = decoder.beginStructure(descriptor)
        val childSerializers = Category.`$childSerializers`
        var readAll = true
        var name: String? = null
        var items: Any? = null
        // Bit n is set once element n has been read
        var seen = 0
        // The loop runs until DECODE_DONE. A repeated index overwrites the earlier value, and for
        // items the earlier value is passed back in as the previous value.
        while (readAll) {
            // Any index other than 0, 1 or DECODE_DONE throws UnknownFieldException.
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> readAll = false
                0 -> {
                    name = input.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    items = input.decodeSerializableElement(descriptor, 1, childSerializers[1], items)
                    seen = seen or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // name and items stay null when they are absent. The mask goes to the constructor with
        // them: 3 when both were read, 1 when only name was read. A trailing null fills the
        // constructor's last parameter.
        return Category(seen, name, items as List<Nothing>?, null)
    }

    override fun serialize(encoder: Encoder, value: Category) {
        val descriptor = serialDescriptor
        val output = encoder.beginStructure(descriptor)
        Category.`write$Self`(value, output, descriptor)
        output.endStructure(descriptor)
    }

    /**
     * Category takes no type parameters, so this array is empty.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
