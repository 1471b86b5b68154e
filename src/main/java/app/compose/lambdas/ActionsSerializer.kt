/*
 * Converts Actions to and from a structured format through kotlinx.serialization. The descriptor
 * fixes six named elements at indexes 0 to 5, and childSerializers lists one serializer per index
 * in that order. deserialize reads elements by index and records which ones arrived. Encoding goes
 * to Actions.write$Self with the same descriptor, so all these places must keep one element order.
 */
package app.compose.lambdas

import app.serialization.UnknownFieldException
import digital.purs.androidpurs.screens.plaidLinking.Actions
import digital.purs.androidpurs.screens.plaidLinking.LinkAssignment
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object ActionsSerializer : GeneratedSerializer<Actions> {
    /**
     * The second addElement argument marks an element optional, so only type and value are
     * required; reordering these calls changes every index used below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("digital.purs.androidpurs.screens.plaidLinking.Actions", this, 6).also { pluginClassDesc ->
        pluginClassDesc.addElement("type", false)
        pluginClassDesc.addElement("value", false)
        pluginClassDesc.addElement("error_message", true)
        pluginClassDesc.addElement("assignment", true)
        pluginClassDesc.addElement("arguments", true)
        pluginClassDesc.addElement("callback_actions", true)
    }

    /**
     * Entries 4 and 5 reuse the serializers that Actions itself holds for arguments and
     * callback_actions, wrapped as nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            String.serializer(), String.serializer(), String.serializer().nullable,
            LinkAssignmentSerializer.nullable,
            Actions.`$childSerializers`[4].nullable,
            Actions.`$childSerializers`[5].nullable
    )

    override fun deserialize(decoder: Decoder): Actions = decoder.decodeStructure(descriptor) {
        var index: Int
        // Bit i records that element i was read; input with only type and value gives bitMask0 =
        // 0b11 = 3 and leaves the other locals null.
        var bitMask0 = 0
        var local0: String? = null
        var local1: String? = null
        var local2: String? = null
        var local3: LinkAssignment? = null
        var local4: Any? = null
        var local5: Any? = null
        // Reads until DECODE_DONE in whatever order the input gives. A repeated key overwrites the
        // value and sets the same bit again, and any other index throws UnknownFieldException.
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
                2 -> {
                    // An explicit null is stored and still sets the bit, so present-but-null and
                    // absent differ only in bitMask0.
                    local2 = decodeNullableSerializableElement(descriptor, 2, String.serializer(), local2)
                    bitMask0 = bitMask0 or 0b00000000000000000000000000000100
                }
                3 -> {
                    local3 = decodeNullableSerializableElement(descriptor, 3, LinkAssignmentSerializer, local3)
                    bitMask0 = bitMask0 or 0b00000000000000000000000000001000
                }
                4 -> {
                    local4 = decodeNullableSerializableElement(descriptor, 4, Actions.`$childSerializers`[4], local4)
                    bitMask0 = bitMask0 or 0b00000000000000000000000000010000
                }
                5 -> {
                    local5 = decodeNullableSerializableElement(descriptor, 5, Actions.`$childSerializers`[5], local5)
                    bitMask0 = bitMask0 or 0b00000000000000000000000000100000
                }
                else -> throw UnknownFieldException(index)
            }

        // The mask goes ahead of the six values; the List casts are unchecked and pass for null.
        return@decodeStructure Actions(bitMask0, local0, local1, local2, local3, local4 as List<Nothing>?, local5 as List<Nothing>?, null)
    }

    override fun serialize(encoder: Encoder, value: Actions) = encoder.encodeStructure(descriptor) {
        Actions.`write$Self`(value, this, descriptor)
    }
}
