/*
 * Converts EULAData to and from a structured format such as JSON, using eight nullable string
 * elements keyed by the snake_case names in descriptor. deserialize reads elements in whatever
 * order the decoder yields them and records each one in a bitmask. It rejects input that lacks any
 * of the first six. serialize writes the first six unconditionally and the last two only when set
 * or when the format asks for defaults. Element indices 0 to 7 tie together descriptor,
 * childSerializers, the when branches and the EULAData constructor argument order, so all of them
 * must change in step.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.eula2

import digital.purs.androidpurs.aws.EULAData
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * The opt-ins and the file-level suppression are needed because GeneratedSerializer,
 * PluginGeneratedSerialDescriptor and throwMissingFieldException belong to the library's internal
 * API.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object EulaDataSerializer : GeneratedSerializer<EULAData> {
    
    /**
     * One nullable String serializer is shared by all eight entries of childSerializers.
     */
    private val stringSerializer = String.serializer().nullable
    
    /**
     * Declaration order fixes each element's index, and each name is the key used in encoded
     * output. Marking the last two optional tells the format that those keys may be absent.
     */
    final override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("digital.purs.androidpurs.aws.EULAData", this, 8).apply {
            addElement("eula_header", isOptional = false)
            addElement("eula_body", isOptional = false)
            addElement("tos_header", isOptional = false)
            addElement("tos_body", isOptional = false)
            addElement("privacy_header", isOptional = false)
            addElement("privacy_body", isOptional = false)
            addElement("tos_agree_text", isOptional = true)
            addElement("signed_datetime", isOptional = true)
        }

    /**
     * There is one serializer per element, in index order, so this array must keep exactly eight
     * entries to match descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            stringSerializer,
            stringSerializer,
            stringSerializer,
            stringSerializer,
            stringSerializer,
            stringSerializer,
            stringSerializer,
            stringSerializer,
        )

    /**
     * EULAData has no type parameters, so there are no parameter serializers.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun deserialize(decoder: Decoder): EULAData {
        val rawDescriptor = this.descriptor
        // Bitmask of decoded elements: bit i is set once element i has been read, so reading
        // indices 0, 1 and 2 gives 0x7.
        var seen = 0
        var eulaHeader: String? = null
        var eulaBody: String? = null
        var tosHeader: String? = null
        var tosBody: String? = null
        var privacyHeader: String? = null
        var privacyBody: String? = null
        var tosAgreeText: String? = null
        var signedDatetime: String? = null
        
        val dec = decoder.beginStructure(rawDescriptor)
        loop@ while (true) {
            // The decoder returns -1 when the structure has no more elements. Otherwise it returns
            // the index of the next element present in the input, which need not follow
            // declaration order.
            val index = dec.decodeElementIndex(rawDescriptor)
            when (index) {
                -1 -> break@loop
                0 -> {
                    // The current value is handed to the decoder as the previous value for this
                    // element.
                    eulaHeader =
                        dec.decodeNullableSerializableElement(
                            rawDescriptor,
                            0,
                            String.serializer(),
                            eulaHeader
                        )
                    seen = seen or 0x1
                }

                1 -> {
                    eulaBody = dec.decodeNullableSerializableElement(
                        rawDescriptor,
                        1,
                        String.serializer(),
                        eulaBody
                    )
                    seen = seen or 0x2
                }

                2 -> {
                    tosHeader = dec.decodeNullableSerializableElement(
                        rawDescriptor,
                        2,
                        String.serializer(),
                        tosHeader
                    )
                    seen = seen or 0x4
                }

                3 -> {
                    tosBody = dec.decodeNullableSerializableElement(
                        rawDescriptor,
                        3,
                        String.serializer(),
                        tosBody
                    )
                    seen = seen or 0x8
                }

                4 -> {
                    privacyHeader = dec.decodeNullableSerializableElement(
                        rawDescriptor,
                        4,
                        String.serializer(),
                        privacyHeader
                    )
                    seen = seen or 0x10
                }

                5 -> {
                    privacyBody = dec.decodeNullableSerializableElement(
                        rawDescriptor,
                        5,
                        String.serializer(),
                        privacyBody
                    )
                    seen = seen or 0x20
                }

                6 -> {
                    tosAgreeText = dec.decodeNullableSerializableElement(
                        rawDescriptor,
                        6,
                        String.serializer(),
                        tosAgreeText
                    )
                    seen = seen or 0x40
                }

                7 -> {
                    signedDatetime = dec.decodeNullableSerializableElement(
                        rawDescriptor,
                        7,
                        String.serializer(),
                        signedDatetime
                    )
                    // Bits 0x40 and 0x80 are tracked like the others, but the check after the loop
                    // ignores them because these two elements are optional.
                    seen = seen or 0x80
                }

                else -> throw UnknownFieldException(index)
            }
        }
        // endStructure must follow the loop so the decoder closes the structure before the result
        // is built.
        dec.endStructure(rawDescriptor)
        // The first six elements are required.
        if ((seen and 0x3f) != 0x3f) {
            // If privacy_body (index 5) never appeared, seen is at most 0x1f, and 0x1f and 0x3f
            // gives 0x1f, not 0x3f. The call then throws and names the missing element.
            throwMissingFieldException(seen, 0x3f, rawDescriptor)
        }
        // Arguments are passed in element-index order, which must match the EULAData constructor.
        return EULAData(
            eulaHeader,
            eulaBody,
            tosHeader,
            tosBody,
            privacyHeader,
            privacyBody,
            tosAgreeText,
            signedDatetime
        )
    }

    override fun serialize(encoder: Encoder, value: EULAData) {
        val output = encoder.beginStructure(descriptor)
        // Elements 0 to 5 are always written, even when null, so their keys appear in the output
        // with a null value.
        output.encodeNullableSerializableElement(
            descriptor, 0, String.serializer().nullable, value!!.eula_header
        )
        output.encodeNullableSerializableElement(
            descriptor, 1, String.serializer().nullable, value.eula_body
        )
        output.encodeNullableSerializableElement(
            descriptor, 2, String.serializer().nullable, value.tos_header
        )
        output.encodeNullableSerializableElement(
            descriptor, 3, String.serializer().nullable, value.tos_body
        )
        output.encodeNullableSerializableElement(
            descriptor, 4, String.serializer().nullable, value.privacy_header
        )
        output.encodeNullableSerializableElement(
            descriptor, 5, String.serializer().nullable, value.privacy_body
        )
        // tos_agree_text is skipped when it is null, unless the encoder is configured to emit
        // default values.
        if (output.shouldEncodeElementDefault(
                descriptor,
                6
            ) || value.tos_agree_text != null
        ) output.encodeNullableSerializableElement(
            descriptor,
            6,
            String.serializer().nullable,
            value.tos_agree_text
        )
        if (output.shouldEncodeElementDefault(
                descriptor,
                7
            ) || value.signed_datetime != null
        ) output.encodeNullableSerializableElement(
            descriptor,
            7,
            String.serializer().nullable,
            value.signed_datetime
        )
        // Closes the structure that was opened with beginStructure above.
        output.endStructure(descriptor)
    }
}
