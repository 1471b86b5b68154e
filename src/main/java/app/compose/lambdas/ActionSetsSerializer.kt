/*
 * Converts ActionSets to and from a two-element structure, url_regex as a string and actions
 * through the serializer ActionSets itself exposes. Decoding reads elements in whatever order the
 * decoder reports them and records in a bit mask which ones arrived, then passes that mask to the
 * ActionSets constructor. Encoding leaves the field writes to ActionSets' own write method,
 * between beginning and ending the structure.
 */
package app.compose.lambdas

import digital.purs.androidpurs.screens.plaidLinking.ActionSets
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object ActionSetsSerializer : GeneratedSerializer<ActionSets> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "digital.purs.androidpurs.screens.plaidLinking.ActionSets",
            this,
            2
        ).apply {
            // Both elements are marked as not optional.
            addElement("url_regex", false)
            addElement("actions", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Index 1 of ActionSets' child serializer array handles actions, both here and in
        // deserialize.
        val actionsSerializer = ActionSets.`$childSerializers`[1]
        return arrayOf(String.serializer(), actionsSerializer)
    }

    override fun deserialize(decoder: Decoder): ActionSets {
        val input = decoder.beginStructure(descriptor)
        val steps = ActionSets.`$childSerializers`
        var state = true
        var label: String? = null
        var items: List<SequenceStep?>? = null
        // Bit 1 marks url_regex as read and bit 2 marks actions; for example, a payload with only
        // url_regex leaves flags at 1, and that mask goes to the constructor with the decoded
        // values.
        var flags = 0
        while (state) {
            // Index -1 means no elements remain and ends the loop; any index other than 0, 1 or -1
            // throws UnknownFieldException.
            val index = input.decodeElementIndex(descriptor)
            when (index) {
                0 -> {
                    label = input.decodeStringElement(descriptor, 0)
                    flags = flags or 1
                }

                1 -> {
                    @Suppress("UNCHECKED_CAST")
                    items = input.decodeSerializableElement(
                        descriptor,
                        1,
                        steps[1] as KSerializer<List<SequenceStep?>?>,
                        items
                    )
                    flags = flags or 2
                }

                -1 -> state = false
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        return ActionSets(flags, label, items, null)
    }

    override fun serialize(encoder: Encoder, value: ActionSets) {
        val output = encoder.beginStructure(descriptor)
        ActionSets.`write$Self`(value, output, descriptor)
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }
}
