/*
 * Serialises StoreMenuData as a fourteen-element structure, from name through fetchTime. Decoding
 * reads elements in whatever order the decoder gives, keeps each in a local and records which
 * arrived in a fourteen-bit mask. The locals and the mask then go to StoreMenuData's constructor,
 * while encoding delegates to StoreMenuData's write$Self. The list-typed elements take their
 * serializers from StoreMenuData's child serializer table at indices 4, 8 and 10.
 */
package app.checkout

import digital.purs.androidpurs.screens.store.Address
import digital.purs.androidpurs.screens.store.Menu
import digital.purs.androidpurs.screens.store.StoreMenuData
import digital.purs.androidpurs.screens.store.TippingOptions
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

@OptIn(InternalSerializationApi::class)
object StoreMenuDataSerializer : GeneratedSerializer<StoreMenuData> {
    private val serialDescriptor: PluginGeneratedSerialDescriptor =
            PluginGeneratedSerialDescriptor("digital.purs.androidpurs.screens.store.StoreMenuData", this, 14).apply {
                addElement("name", false)
                addElement("id", false)
                addElement("lat", true)
                addElement("lon", true)
                addElement("periods", true)
                addElement("address", false)
                addElement("photo", true)
                addElement("prep_time", true)
                addElement("service_zones", true)
                addElement("menu", true)
                addElement("supported_payment_methods", true)
                addElement("tipping_options", true)
                addElement("tax_enabled", true)
                addElement("fetchTime", true)
            }

    override val descriptor: SerialDescriptor
        get() = serialDescriptor

    @Suppress("UNCHECKED_CAST")
    override fun childSerializers(): Array<KSerializer<*>> {
        val childSerializers = StoreMenuData.`$childSerializers`
        val stringSerializer = String.serializer()
        val floatSerializer = Float.serializer()
        // Table entries are cast to KSerializer<Any> so that .nullable can be applied to them.
        return arrayOf<KSerializer<*>>(
                stringSerializer,
                stringSerializer,
                floatSerializer.nullable,
                floatSerializer.nullable,
                (childSerializers[4] as KSerializer<Any>).nullable,
                Address.serializer(),
                stringSerializer.nullable,
                Int.serializer().nullable,
                childSerializers[8],
                Menu.serializer().nullable,
                (childSerializers[10] as KSerializer<Any>).nullable,
                TippingOptions.serializer().nullable,
                Boolean.serializer().nullable,
                Long.serializer(),
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): StoreMenuData {
        val descriptor = serialDescriptor
        val input = decoder.beginStructure(descriptor)
        // Lists use the serializers held by StoreMenuData itself, at the same indices as their
        // elements.
        val childSerializers = StoreMenuData.`$childSerializers`
        var name: String? = null
        var id: String? = null
        var lat: Float? = null
        var lon: Float? = null
        var periods: Any? = null
        var address: Address? = null
        var photo: String? = null
        var prepTime: Int? = null
        var serviceZones: Any? = null
        var menu: Menu? = null
        var supportedPaymentMethods: Any? = null
        var tippingOptions: TippingOptions? = null
        var taxEnabled: Boolean? = null
        // fetchTime is a primitive that stays 0 when absent, while every other local starts as
        // null.
        var fetchTime = 0L
        // Bit n is set once element n has been read
        var seen = 0
        var readAll = true
        // A repeated index overwrites the earlier value. For structured elements, the earlier
        // value is passed in as the previous value.
        while (readAll) {
            when (val index = input.decodeElementIndex(descriptor)) {
                // DECODE_DONE ends the loop, and any index outside 0 to 13 throws
                // UnknownFieldException.
                CompositeDecoder.DECODE_DONE -> readAll = false
                0 -> {
                    name = input.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    id = input.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    lat = input.decodeNullableSerializableElement(descriptor, 2, Float.serializer(), lat)
                    seen = seen or 4
                }
                3 -> {
                    lon = input.decodeNullableSerializableElement(descriptor, 3, Float.serializer(), lon)
                    seen = seen or 8
                }
                4 -> {
                    periods = input.decodeNullableSerializableElement(descriptor, 4, childSerializers[4], periods)
                    // The bit for element n is 1 shl n, so periods at index 4 sets 0x10 and
                    // fetchTime at 13 sets 0x2000. A payload with only name, id and address gives
                    // 0x23.
                    seen = seen or 0x10
                }
                5 -> {
                    // address uses a non-nullable serializer, unlike the optional elements around
                    // it.
                    address = input.decodeSerializableElement(descriptor, 5, Address.serializer(), address)
                    seen = seen or 0x20
                }
                6 -> {
                    photo = input.decodeNullableSerializableElement(descriptor, 6, String.serializer(), photo)
                    seen = seen or 0x40
                }
                7 -> {
                    prepTime = input.decodeNullableSerializableElement(descriptor, 7, Int.serializer(), prepTime)
                    seen = seen or 0x80
                }
                8 -> {
                    serviceZones = input.decodeSerializableElement(descriptor, 8, childSerializers[8], serviceZones)
                    seen = seen or 0x100
                }
                9 -> {
                    menu = input.decodeNullableSerializableElement(descriptor, 9, Menu.serializer(), menu)
                    seen = seen or 0x200
                }
                10 -> {
                    supportedPaymentMethods = input.decodeNullableSerializableElement(
                            descriptor, 10, childSerializers[10], supportedPaymentMethods
                    )
                    seen = seen or 0x400
                }
                11 -> {
                    tippingOptions = input.decodeNullableSerializableElement(
                            descriptor, 11, TippingOptions.serializer(), tippingOptions
                    )
                    seen = seen or 0x800
                }
                12 -> {
                    taxEnabled = input.decodeNullableSerializableElement(descriptor, 12, Boolean.serializer(), taxEnabled)
                    seen = seen or 0x1000
                }
                13 -> {
                    // fetchTime is read as a primitive long, so it never holds null.
                    fetchTime = input.decodeLongElement(descriptor, 13)
                    seen = seen or 0x2000
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // Absent elements reach the constructor as null (or 0 for fetchTime) together with the
        // seen mask, which is 0x3FFF when all fourteen are present. The list values are cast
        // unchecked to List<Nothing>?, and the trailing null fills the constructor's last
        // parameter.
        return StoreMenuData(
                seen,
                name,
                id,
                lat,
                lon,
                periods as List<Nothing>?,
                address,
                photo,
                prepTime,
                serviceZones as List<Nothing>?,
                menu,
                supportedPaymentMethods as List<Nothing>?,
                tippingOptions,
                taxEnabled,
                fetchTime,
                null,
        )
    }

    override fun serialize(encoder: Encoder, value: StoreMenuData) {
        val descriptor = serialDescriptor
        val output = encoder.beginStructure(descriptor)
        // All writing happens inside write$Self between begin and end. Element order, and which
        // optional values get written, are therefore decided there.
        StoreMenuData.`write$Self`(value, output, descriptor)
        output.endStructure(descriptor)
    }

    /**
     * StoreMenuData takes no type parameters, so this array is empty.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
