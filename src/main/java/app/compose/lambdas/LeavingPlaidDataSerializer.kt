/*
 * Converts LeavingPlaidData to and from any kotlinx.serialization format as a structure of seven
 * named elements. The descriptor fixes each element's name and index, and childSerializers gives
 * the serializer for each index in that same order. deserialize reads elements by those indices
 * and records each element it sees as one bit of a mask, which is handed to the LeavingPlaidData
 * constructor along with the values. Writing is delegated to the class's own write$Self.
 */
package app.compose.lambdas

import digital.purs.androidpurs.screens.plaidLinking.LeavingPlaidData
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.SerializationConstructorMarker

@InternalSerializationApi
object LeavingPlaidDataSerializer : GeneratedSerializer<LeavingPlaidData> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "digital.purs.androidpurs.screens.plaidLinking.LeavingPlaidData",
        this@LeavingPlaidDataSerializer,
        7
    ).apply {
        // Indices follow this order, from 0 for text_header to 6 for button_text. Passing false
        // marks every element as required, and these names are the keys read and written.
        addElement("text_header", false)
        addElement("plaid_logo_url", false)
        addElement("institution_logo_height", false)
        addElement("text_items", false)
        addElement("above_button_text", false)
        addElement("privacy_button_text", false)
        addElement("button_text", false)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray<KSerializer<*>>()

    /**
     * Must list serializers in descriptor index order: index 2 is Int, index 3 reuses the class's
     * cached serializer for the text items list, and the rest are String.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val textItemsSerializer = LeavingPlaidData.`$childSerializers`[3]
        val stringSerializer = String.Companion.serializer()
        return arrayOf(
            stringSerializer,
            stringSerializer,
            Int.Companion.serializer(),
            textItemsSerializer,
            stringSerializer,
            stringSerializer,
            stringSerializer
        )
    }

    override fun deserialize(decoder: Decoder): LeavingPlaidData {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        val childSerializers = LeavingPlaidData.`$childSerializers`
        var textItems: Any? = null
        var presentMask = 0
        var textHeader: String? = null
        var plaidLogoUrl: String? = null
        var aboveButtonText: String? = null
        var privacyButtonText: String? = null
        var buttonText: String? = null
        var institutionLogoHeight = 0
        var index: Int
        // Stays true while decoding continues and becomes false on index -1, which is
        // CompositeDecoder.DECODE_DONE.
        var decodingDone = true
        while (decodingDone) {
            // The decoder may return indices in any order; an index outside -1 to 6 throws
            // UnknownFieldException.
            index = composite.decodeElementIndex(desc)
            when (index) {
                -1 -> decodingDone = false
                0 -> {
                    textHeader = composite.decodeStringElement(desc, 0)
                    // Each element sets its own bit, 1 shl index. For example, input holding only
                    // text_header and button_text gives 1 or 64 = 65. A repeated key overwrites
                    // the earlier value with the bit already set.
                    presentMask = presentMask or 1
                }
                1 -> {
                    plaidLogoUrl = composite.decodeStringElement(desc, 1)
                    presentMask = presentMask or 2
                }
                2 -> {
                    institutionLogoHeight = composite.decodeIntElement(desc, 2)
                    presentMask = presentMask or 4
                }

                3 -> {
                    // The previous textItems is passed as the old value, so a repeated text_items
                    // key is decoded with the earlier list available to the serializer.
                    textItems = composite.decodeSerializableElement(
                        desc,
                        3,
                        childSerializers[3] as KSerializer<Any?>,
                        textItems
                    )
                    presentMask = presentMask or 8
                }

                4 -> {
                    aboveButtonText = composite.decodeStringElement(desc, 4)
                    presentMask = presentMask or 16
                }

                5 -> {
                    privacyButtonText = composite.decodeStringElement(desc, 5)
                    presentMask = presentMask or 32
                }

                6 -> {
                    buttonText = composite.decodeStringElement(desc, 6)
                    presentMask = presentMask or 64
                }

                else -> throw UnknownFieldException(index)
            }
        }
        // Called after DECODE_DONE so the decoder can close the structure it opened.
        composite.endStructure(desc)
        // Elements never seen stay null or 0. The mask is the only record of which were read,
        // since a decoded 0 and an unread 0 for institution_logo_height look the same.
        return LeavingPlaidData(
            presentMask,
            textHeader,
            plaidLogoUrl,
            institutionLogoHeight,
            textItems as List<String?>?,
            aboveButtonText,
            privacyButtonText,
            buttonText,
            null as SerializationConstructorMarker?
        )
    }

    override fun serialize(encoder: Encoder, value: LeavingPlaidData) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        // write$Self writes the elements between the beginStructure and endStructure calls made
        // here.
        LeavingPlaidData.`write$Self`(value, composite, desc)
        composite.endStructure(desc)
    }
}
