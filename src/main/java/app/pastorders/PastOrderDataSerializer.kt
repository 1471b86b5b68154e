/*
 * Reads and writes a PastOrderData object of seventeen elements, with the JSON key names and
 * optional flags fixed in init. deserialize asks the decoder for one element index at a time and
 * decodes that element with the reader for its type. It records each index as bit i of a bitmask.
 * Index -1 ends the loop, and the values and the mask go to the constructor. childSerializers
 * lists one serializer per index in the same order, and serialize hands writing to the class's
 * write$Self routine.
 */
package app.pastorders

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import digital.purs.androidpurs.screens.pastOrders.PastOrderData
import digital.purs.androidpurs.screens.pastOrders.PastOrderItem
import digital.purs.androidpurs.screens.pastOrders.SpecialPaymentDetails
import app.checkout2.SelectionSerializer
import app.checkout2.Selection
import kotlinx.serialization.UnknownFieldException

@OptIn(InternalSerializationApi::class)
object PastOrderDataSerializer :
    GeneratedSerializer<PastOrderData> {
    override val descriptor: SerialDescriptor
    init {
        val pluginGeneratedSerialDescriptor =
            PluginGeneratedSerialDescriptor("digital.purs.androidpurs.screens.pastOrders.PastOrderData", this, 17)
        // True marks a key optional. The eight required keys are status, customer_total,
        // date_time, location_name, the location id at index 5, tip, selection and items.
        pluginGeneratedSerialDescriptor.addElement("order_id", true)
        pluginGeneratedSerialDescriptor.addElement("status", false)
        pluginGeneratedSerialDescriptor.addElement("customer_total", false)
        pluginGeneratedSerialDescriptor.addElement("date_time", false)
        pluginGeneratedSerialDescriptor.addElement("location_name", false)
        pluginGeneratedSerialDescriptor.addElement("purs_location_id", false)
        pluginGeneratedSerialDescriptor.addElement("tax", true)
        pluginGeneratedSerialDescriptor.addElement("tip", false)
        pluginGeneratedSerialDescriptor.addElement("location_image_url", true)
        pluginGeneratedSerialDescriptor.addElement("selection", false)
        pluginGeneratedSerialDescriptor.addElement("items", false)
        pluginGeneratedSerialDescriptor.addElement("specialPaymentDetails", true)
        pluginGeneratedSerialDescriptor.addElement("reward_points_earned", true)
        pluginGeneratedSerialDescriptor.addElement("location_address", true)
        pluginGeneratedSerialDescriptor.addElement("purs_promotion_amount", true)
        pluginGeneratedSerialDescriptor.addElement("purs_reward_points_amount", true)
        pluginGeneratedSerialDescriptor.addElement("reward_points_redeemed", true)
        descriptor = pluginGeneratedSerialDescriptor
    }

    override fun childSerializers() : Array<KSerializer<*>> {
        val kSerializers = PastOrderData.`$childSerializers`
        // Entry i must serve element i. The nullable entries are exactly the nine optional keys,
        // and the eight required keys get non-null serializers, with items taken from the class's
        // own serializer array at index 10.
        return arrayOf(String.serializer().nullable,
            String.serializer(), Int.serializer(),
            String.serializer(), String.serializer(),
            String.serializer(), Int.serializer().nullable,
            Int.serializer(), String.serializer().nullable,
            SelectionSerializer, kSerializers[10], SpecialPaymentDetailsSerializer.nullable,
            Int.serializer().nullable,
            String.serializer().nullable,
            Int.serializer().nullable,
            Int.serializer().nullable,
            Int.serializer().nullable)
    }

    override fun typeParametersSerializers() : Array<KSerializer<*>> {
        return emptyArray()
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder):  PastOrderData {
        val descriptor = descriptor
        // The decoder reads elements only between beginStructure and the matching endStructure
        // after the loop.
        val active = decoder.beginStructure(descriptor)
        val kSerializers = PastOrderData.`$childSerializers`
        var orderId : String? = null
        var status : String? = null
        // These starting values are what the constructor receives for any key the input lacks,
        // together with a clear bit in the mask.
        var customerTotal = 0
        var dateTime : String? = null
        var locationName : String? = null
        var pursLocationId : String? = null
        var tax : Int? = null
        var tip = 0
        var locationImageUrl : String? = null
        var selection : Selection? = null
        var items : List<PastOrderItem>? = null
        var specialPaymentDetails : SpecialPaymentDetails? = null
        var rewardPointsEarned : Int? = null
        var locationAddress : String? = null
        var pursPromotionAmount : Int? = null
        var pursRewardPointsAmount : Int? = null
        var rewardPointsRedeemed : Int? = null
        // Bit i stands for index i. An order holding only status, customer_total and tip yields
        // 0b10 + 0b100 + 0b10000000 = 134.
        var generateBitMask = 0
        var continueDecode = true
        while (continueDecode) {
            val decodingIndex = active.decodeElementIndex(descriptor)
            // Nullable elements go through decodeNullableSerializableElement so a JSON null is
            // kept as null; required strings and ints use the direct typed decoders.
            when (decodingIndex) {
                -1 -> continueDecode = false
                0 -> {
                    orderId = active.decodeNullableSerializableElement(descriptor, 0, String.serializer(), orderId)
                    generateBitMask = generateBitMask or 0b01
                }
                1 -> {
                    // status, date_time, location_name and the location id at index 5 are required
                    // strings read with decodeStringElement.
                    status = active.decodeStringElement(descriptor, 1)
                    generateBitMask = generateBitMask or 0b10
                }
                2 -> {
                    // customer_total and tip are read as plain Ints, unlike the nullable amounts
                    // at index 6 and indices 12 to 16.
                    customerTotal = active.decodeIntElement(descriptor, 2)
                    generateBitMask = generateBitMask or 0b100
                }
                3 -> {
                    dateTime = active.decodeStringElement(descriptor, 3)
                    generateBitMask = generateBitMask or 0b1000
                }
                4 -> {
                    locationName = active.decodeStringElement(descriptor, 4)
                    generateBitMask = generateBitMask or 0b10000
                }
                5 -> {
                    pursLocationId = active.decodeStringElement(descriptor, 5)
                    generateBitMask = generateBitMask or 0b100000
                }
                6 -> {
                    // tax and the reward point and promotion amounts are nullable Ints, each read
                    // through Int.serializer() so a null value survives.
                    tax = active.decodeNullableSerializableElement(descriptor, 6, Int.serializer(), tax)
                    generateBitMask = generateBitMask or 0b1000000
                }
                7 -> {
                    tip = active.decodeIntElement(descriptor, 7)
                    generateBitMask = generateBitMask or 0b10000000
                }
                8 -> {
                    locationImageUrl = active.decodeNullableSerializableElement(descriptor, 8, String.serializer(), locationImageUrl)
                    generateBitMask = generateBitMask or 0b100000000
                }
                9 -> {
                    // selection is decoded with SelectionSerializer from the checkout package, not
                    // with a serializer held by this class.
                    selection = active.decodeSerializableElement(descriptor, 9, SelectionSerializer, selection)
                    generateBitMask = generateBitMask or 0b1000000000
                }
                10 -> {
                    // The items list serializer comes from the class's own serializer array; the
                    // unchecked cast restores its element type.
                    items = active.decodeSerializableElement(descriptor, 10, kSerializers[10], items) as List<PastOrderItem>?
                    generateBitMask = generateBitMask or 0b10000000000
                }
                11 -> {
                    specialPaymentDetails = active.decodeNullableSerializableElement(descriptor, 11, SpecialPaymentDetailsSerializer, specialPaymentDetails)
                    generateBitMask = generateBitMask or 0b100000000000
                }
                12 -> {
                    rewardPointsEarned = active.decodeNullableSerializableElement(descriptor, 12, Int.serializer(), rewardPointsEarned)
                    generateBitMask = generateBitMask or 0b1000000000000
                }
                13 -> {
                    locationAddress = active.decodeNullableSerializableElement(descriptor, 13, String.serializer(), locationAddress)
                    generateBitMask = generateBitMask or 0b10000000000000
                }
                14 -> {
                    pursPromotionAmount = active.decodeNullableSerializableElement(descriptor, 14, Int.serializer(), pursPromotionAmount)
                    generateBitMask = generateBitMask or 0b100000000000000
                }
                15 -> {
                    pursRewardPointsAmount = active.decodeNullableSerializableElement(descriptor, 15, Int.serializer(), pursRewardPointsAmount)
                    generateBitMask = generateBitMask or 0b1000000000000000
                }
                16 -> {
                    rewardPointsRedeemed = active.decodeNullableSerializableElement(descriptor, 16, Int.serializer(), rewardPointsRedeemed)
                    generateBitMask = generateBitMask or 0b10000000000000000
                }
                else -> throw UnknownFieldException(decodingIndex)
            }
        }
        active.endStructure(descriptor)
        // Arguments follow index order after the mask and end with null for the final parameter.
        return PastOrderData(generateBitMask, orderId, status, customerTotal, dateTime, locationName,
            pursLocationId, tax, tip, locationImageUrl, selection, items, specialPaymentDetails, rewardPointsEarned,
            locationAddress, pursPromotionAmount, pursRewardPointsAmount, rewardPointsRedeemed, null)
    }

    override fun serialize(encoder: Encoder, value: PastOrderData) {
        val descriptor = descriptor
        val active = encoder.beginStructure(descriptor)
        // The class's write$Self writes the elements; this method only opens and closes the
        // structure around it.
        PastOrderData.`write$Self`(value, active, descriptor)
        active.endStructure(descriptor)
    }
}
