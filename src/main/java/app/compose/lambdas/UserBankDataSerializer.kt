/*
 * Converts UserBankData to and from a structured format through kotlinx.serialization. The
 * descriptor names five elements. deserialize reads them by index into locals and builds the
 * object through its primary constructor, and serialize writes each property directly against the
 * same indexes. Only account_nickname is optional, and it is the one element that may be left out
 * on write.
 */
package app.compose.lambdas

import app.serialization.UnknownFieldException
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

object UserBankDataSerializer : GeneratedSerializer<UserBankData> {
    /**
     * The element order here fixes the indexes used by both deserialize and serialize; the second
     * argument true marks account_nickname optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("digital.purs.androidpurs.screens.plaidLinking.UserBankData", this, 5).also { pluginClassDesc ->
        pluginClassDesc.addElement("account_last_four", false)
        pluginClassDesc.addElement("name_on_account", false)
        pluginClassDesc.addElement("verified", false)
        pluginClassDesc.addElement("account_nickname", true)
        pluginClassDesc.addElement("account_id", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            String.serializer(), String.serializer(), Boolean.serializer(), String.serializer().nullable,
            String.serializer()
    )

    override fun deserialize(decoder: Decoder): UserBankData = decoder.decodeStructure(descriptor) {
        var index: Int
        var bitMask0 = 0
        var local0: String? = null
        var local1: String? = null
        var local2 = false
        var local3: String? = null
        var local4: String? = null
        // Reads until DECODE_DONE; a repeated key overwrites the earlier value, and any index
        // beyond 4 throws UnknownFieldException.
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
                    local2 = decodeBooleanElement(descriptor, 2)
                    bitMask0 = bitMask0 or 0b00000000000000000000000000000100
                }
                3 -> {
                    local3 = decodeNullableSerializableElement(descriptor, 3, String.serializer(), local3)
                    bitMask0 = bitMask0 or 0b00000000000000000000000000001000
                }
                4 -> {
                    local4 = decodeStringElement(descriptor, 4)
                    bitMask0 = bitMask0 or 0b00000000000000000000000000010000
                }
                else -> throw UnknownFieldException(index)
            }

        // The three required strings are asserted non-null, so input missing account_last_four,
        // name_on_account or account_id throws NullPointerException here. A missing verified
        // becomes false and a missing nickname becomes null.
        return@decodeStructure UserBankData(local0!!, local1!!, local2, local3, local4!!)
    }

    override fun serialize(encoder: Encoder, value: UserBankData) = encoder.encodeStructure(descriptor) {
        encodeStringElement(descriptor, 0, value.account_last_four)
        encodeStringElement(descriptor, 1, value.name_on_account)
        encodeBooleanElement(descriptor, 2, value.verified)
        // The nickname is written when the format asks for defaults or when it is non-null; with
        // it null and defaults off, only the other four elements are written.
        if (shouldEncodeElementDefault(descriptor, 3) || value.account_nickname != null) encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.account_nickname)
        encodeStringElement(descriptor, 4, value.account_id)
    }
}
