/*
 * Reads and writes TippingOption with kotlinx.serialization as a three-element structure: type, a
 * nullable Double value, and id. Decoding accepts elements in whatever order the decoder reports
 * them and records each element it sees as a bit in a mask. It then passes the mask and the values
 * to a TippingOption constructor. Encoding opens a structure, lets TippingOption's write$Self emit
 * the fields, and closes it.
 */
package app.checkout

import digital.purs.androidpurs.screens.store.TippingOption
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

object TippingOptionSerializer: GeneratedSerializer<TippingOption> {
    override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("digital.purs.androidpurs.screens.store.TippingOption", this, 3).apply {
        // type is registered as required, while value and id are marked optional, so input may
        // leave out either of them.
        addElement("type", false)
        addElement("value", true)
        addElement("id", true)
    }


    /**
     * The serializers must follow the descriptor's element order: index 0 is a String, 1 is a
     * nullable Double and 2 is a String.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), Double.serializer().nullable, String.serializer())

    override fun deserialize(decoder: Decoder): TippingOption {
        val descriptor: SerialDescriptor = descriptor
                // Bit 1 marks type, 2 marks value and 4 marks id; input that has only type and id
                // ends with flags 5.
                var flags = 0
                var local0: String? = null
                // Held as Any? so it can be passed back to decodeNullableSerializableElement as
                // the previous value, then cast to Double? when the result is built.
                var local1: Any? = null
                var local2: String? = null
                
                val inputRecoder = decoder.beginStructure(descriptor)
                
                    var loop = true
                    while (loop) {
                        val index = inputRecoder.decodeElementIndex(descriptor)
                        when (index) {
                            // DECODE_DONE ends the loop, and any index other than 0, 1 or 2 throws
                            // UnknownFieldException.
                            CompositeDecoder.DECODE_DONE -> loop = false
                            0 -> {
                                local0 = inputRecoder.decodeStringElement(descriptor, 0)
                                flags = flags or 1
                            }
                            1 -> {
                                local1 = inputRecoder.decodeNullableSerializableElement(descriptor, 1, Double.serializer(), local1)
                                flags = flags or 2
                            }
                            2 -> {
                                local2 = inputRecoder.decodeStringElement(descriptor, 2)
                                flags = flags or 4
                            }
                            else -> throw UnknownFieldException(index)
                        }
                    
                }
                
                inputRecoder.endStructure(descriptor)
                
                // Elements absent from the input reach the constructor as null with their bit
                // clear in flags.
                return TippingOption(flags, local0, local1 as Double?, local2, null)
    }

    override fun serialize(encoder: Encoder, value: TippingOption) {
        val descriptor: SerialDescriptor = descriptor
                
                val output = encoder.beginStructure(descriptor)
                // write$Self writes the fields inside the structure opened just above, using the
                // same descriptor.
                TippingOption.`write$Self`(value, output, descriptor)
                output.endStructure(descriptor)
    }

    override fun typeParametersSerializers() = emptyArray<KSerializer<*>>()
}
