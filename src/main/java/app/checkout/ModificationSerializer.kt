/*
 * Converts Modification to and from a structured format with kotlinx.serialization. Its four
 * elements are name, price, id and sold_out. They are decoded in any order into locals, tracked by
 * a bit mask, and passed with the mask to the Modification constructor. Writing is delegated to
 * Modification.write$Self.
 */
package app.checkout

import digital.purs.androidpurs.screens.store.Modification
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

public object ModificationSerializer : GeneratedSerializer<Modification> {
  public override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("digital.purs.androidpurs.screens.store.Modification", this, 4).apply {
    addElement("name", false)
    addElement("price", false)
    addElement("id", false)
    // sold_out is the only optional element of the four.
    addElement("sold_out", true)
  }

  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(),
      Int.serializer(), String.serializer(), Boolean.serializer())

  public override fun deserialize(decoder: Decoder): Modification {
    var mask0: Int = 0
    val desc = descriptor
    val composite = decoder.beginStructure(desc)
    var name: kotlin.String? = null
    // The primitive locals start at 0 and false, and those values reach the constructor when the
    // element is absent, with its mask bit left clear.
    var price: kotlin.Int = 0
    var id: kotlin.String? = null
    var soldOut: kotlin.Boolean = false
    var done: Boolean = false
    while (!done) {
      when (val index = composite.decodeElementIndex(desc)) {
        -1 -> done = true
        0 -> {
            name = composite.decodeStringElement(desc, 0)
            mask0 = mask0 or (1 shl 0)
        }
        1 -> {
            // price is decoded as a plain Int, so a fractional or out-of-range number fails in the
            // decoder rather than here.
            price = composite.decodeIntElement(desc, 1)
            mask0 = mask0 or (1 shl 1)
        }
        2 -> {
            id = composite.decodeStringElement(desc, 2)
            mask0 = mask0 or (1 shl 2)
        }
        3 -> {
            // Reading all four elements sets mask0 to 15, with bits 0 through 3 set.
            soldOut = composite.decodeBooleanElement(desc, 3)
            mask0 = mask0 or (1 shl 3)
        }
        else -> throw UnknownFieldException(index)
      }
    }
    composite.endStructure(desc)
    return Modification(mask0, name, price, id, soldOut, null)
  }

  public override fun serialize(encoder: Encoder, `value`: Modification) {
    val desc = descriptor
    val composite = encoder.beginStructure(desc)
    Modification.`write$Self`(value, composite, desc)
    composite.endStructure(desc)
  }

  public override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray<KSerializer<*>>()
}
