/*
 * Converts a Fee to and from any kotlinx.serialization format, as a hand-written
 * GeneratedSerializer object. The descriptor fixes nine element names at indexes 0 to 8.
 * childSerializers, deserialize and serialize all address elements by those same indexes, so all
 * four must change together when a field is added or reordered. Decoding gathers values into
 * locals until the decoder reports DECODE_DONE and then builds the Fee. Encoding writes the
 * required strings always, and writes the five optional elements when they are non-null or the
 * format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.payment

import digital.purs.androidpurs.screens.qrCodePayments.Fee
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object FeeSerializer : GeneratedSerializer<Fee> {
    /**
     * Element names are the snake_case wire keys. The second argument of addElement marks an
     * element optional: flat_amount, percent, percent_calculation_basis, details and
     * collected_amount. These are exactly the elements that are nullable in childSerializers and
     * guarded in serialize. elementsCount must equal the number of addElement calls.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "digital.purs.androidpurs.screens.qrCodePayments.Fee",
        generatedSerializer = this,
        elementsCount = 9
    ).apply {
        addElement("label", false)
        addElement("from", false)
        addElement("to", false)
        addElement("flat_amount", true)
        addElement("percent", true)
        addElement("percent_calculation_basis", true)
        addElement("payment_method", false)
        addElement("details", true)
        addElement("collected_amount", true)
    }

    /**
     * Returns one serializer per element in index order. Each entry must match the type decoded
     * and encoded at the same index, and is nullable for the optional ones.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            String.serializer(),
            String.serializer(),
            Int.serializer().nullable,
            Float.serializer().nullable,
            String.serializer().nullable,
            String.serializer(),
            String.serializer().nullable,
            Int.serializer().nullable
        )
    }

    /**
     * Elements can arrive in any order, so each value waits in a nullable local until the loop
     * ends. A repeated key overwrites the earlier value, and any index outside 0 to 8 throws
     * UnknownFieldException. For input with only label, from, to and payment_method, the five
     * optional locals stay null and the Fee receives nulls for them.
     */
    override fun deserialize(decoder: Decoder): Fee {
        val input = decoder.beginStructure(descriptor)
        var label: String? = null
        var from: String? = null
        var to: String? = null
        var flatAmount: Int? = null
        var percent: Float? = null
        var percentCalculationBasis: String? = null
        var paymentMethod: String? = null
        var details: String? = null
        var collectedAmount: Int? = null
        loop@ while (true) {
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> label = input.decodeStringElement(descriptor, 0)
                1 -> from = input.decodeStringElement(descriptor, 1)
                2 -> to = input.decodeStringElement(descriptor, 2)
                // The current local is passed as the previous value, which a format may use when
                // the same element is decoded twice.
                3 -> flatAmount = input.decodeNullableSerializableElement(descriptor, 3, Int.serializer(), flatAmount)
                4 -> percent = input.decodeNullableSerializableElement(descriptor, 4, Float.serializer(), percent)
                5 -> percentCalculationBasis = input.decodeNullableSerializableElement(descriptor, 5, String.serializer(), percentCalculationBasis)
                6 -> paymentMethod = input.decodeStringElement(descriptor, 6)
                7 -> details = input.decodeNullableSerializableElement(descriptor, 7, String.serializer(), details)
                8 -> collectedAmount = input.decodeNullableSerializableElement(descriptor, 8, Int.serializer(), collectedAmount)
                else -> throw UnknownFieldException(index)
            }
        }
        // endStructure runs before the Fee is built so the decoder can finish reading the
        // structure.
        input.endStructure(descriptor)
        // If label, from, to or payment_method never appeared, its local is still null and the !!
        // throws NullPointerException here, after the structure has already been closed.
        return Fee(label!!, from!!, to!!, flatAmount, percent, percentCalculationBasis, paymentMethod!!, details, collectedAmount)
    }

    /**
     * Writes elements in index order 0 to 8. The four required strings are written without any
     * check.
     */
    override fun serialize(encoder: Encoder, value: Fee) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.label)
        output.encodeStringElement(descriptor, 1, value.from)
        output.encodeStringElement(descriptor, 2, value.to)
        // Optional elements are skipped when null unless the format encodes defaults
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.flat_amount != null) {
            output.encodeNullableSerializableElement(descriptor, 3, Int.serializer(), value.flat_amount)
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.percent != null) {
            output.encodeNullableSerializableElement(descriptor, 4, Float.serializer(), value.percent)
        }
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.percent_calculation_basis != null) {
            output.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.percent_calculation_basis)
        }
        // payment_method sits between optional elements but is required, so it has no guard.
        output.encodeStringElement(descriptor, 6, value.payment_method)
        if (output.shouldEncodeElementDefault(descriptor, 7) || value.details != null) {
            output.encodeNullableSerializableElement(descriptor, 7, String.serializer(), value.details)
        }
        if (output.shouldEncodeElementDefault(descriptor, 8) || value.collected_amount != null) {
            output.encodeNullableSerializableElement(descriptor, 8, Int.serializer(), value.collected_amount)
        }
        output.endStructure(descriptor)
    }
}
