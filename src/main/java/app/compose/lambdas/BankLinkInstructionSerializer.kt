/*
 * Converts BankLinkInstruction to and from a structured format through kotlinx.serialization. The
 * descriptor names six elements at indexes 0 to 5, and childSerializers gives one serializer per
 * index in the same order. deserialize reads elements by index into locals while a bitmask records
 * which arrived. Encoding is passed to BankLinkInstruction.write$Self with this descriptor, so the
 * element order must stay aligned across all of them.
 */
package app.compose.lambdas

import app.serialization.UnknownFieldException
import digital.purs.androidpurs.screens.plaidLinking.Actions
import digital.purs.androidpurs.screens.plaidLinking.BankLinkInstruction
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

object BankLinkInstructionSerializer : GeneratedSerializer<BankLinkInstruction> {
    /**
     * Only custom_user_agent is declared optional; the other five are required, including the
     * Boolean at index 4 and the action list at index 5.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("digital.purs.androidpurs.screens.plaidLinking.BankLinkInstruction", this, 6).also { pluginClassDesc ->
        pluginClassDesc.addElement("institution_name_regex", false)
        pluginClassDesc.addElement("institution_logo_url", false)
        pluginClassDesc.addElement("entrypoint_url", false)
        pluginClassDesc.addElement("custom_user_agent", true)
        pluginClassDesc.addElement("show_leaving_plaid_notice", false)
        pluginClassDesc.addElement("action_sets", false)
    }

    /**
     * Index 5 reuses the list serializer that BankLinkInstruction holds and, unlike index 3, is
     * not wrapped as nullable, matching the List<Actions> cast below.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            String.serializer(), String.serializer(), String.serializer(), String.serializer().nullable, Boolean.serializer(),
            BankLinkInstruction.`$childSerializers`[5]
    )

    override fun deserialize(decoder: Decoder): BankLinkInstruction = decoder.decodeStructure(descriptor) {
        var index: Int
        var bitMask0 = 0
        var local0: String? = null
        var local1: String? = null
        var local2: String? = null
        var local3: String? = null
        // local4 starts false, so if index 4 never arrives, false is passed with its bit clear.
        var local4 = false
        var local5: Any? = null
        // A full input sets all six bits, giving bitMask0 = 0b111111 = 63; repeated keys overwrite
        // earlier values and unknown indexes throw UnknownFieldException.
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
                    local2 = decodeStringElement(descriptor, 2)
                    bitMask0 = bitMask0 or 0b00000000000000000000000000000100
                }
                3 -> {
                    local3 = decodeNullableSerializableElement(descriptor, 3, String.serializer(), local3)
                    bitMask0 = bitMask0 or 0b00000000000000000000000000001000
                }
                4 -> {
                    local4 = decodeBooleanElement(descriptor, 4)
                    bitMask0 = bitMask0 or 0b00000000000000000000000000010000
                }
                5 -> {
                    local5 = decodeSerializableElement(descriptor, 5, BankLinkInstruction.`$childSerializers`[5], local5)
                    bitMask0 = bitMask0 or 0b00000000000000000000000000100000
                }
                else -> throw UnknownFieldException(index)
            }

        // The cast to List<Actions> is unchecked; an absent action_sets passes null here with bit
        // 5 clear.
        return@decodeStructure BankLinkInstruction(bitMask0, local0, local1, local2, local3, local4, local5 as List<Actions>, null)
    }

    override fun serialize(encoder: Encoder, value: BankLinkInstruction) = encoder.encodeStructure(descriptor) {
        BankLinkInstruction.`write$Self`(value, this, descriptor)
    }
}
