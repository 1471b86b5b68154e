/*
 * Converts Menu to and from a structured format with kotlinx.serialization. The descriptor lists
 * five elements by serial name, and their index follows the order they are added. deserialize
 * reads elements in whatever order the decoder reports them, records each index it sees in a bit
 * mask, and passes the values plus the mask to the Menu constructor. serialize leaves field
 * writing to Menu.write$Self between beginStructure and endStructure.
 */
package app.checkout

import digital.purs.androidpurs.screens.store.Menu
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

public object MenuSerializer : GeneratedSerializer<Menu> {
  /**
   * Element indices 0 to 4 follow the addElement order, and only featured_items is marked
   * optional.
   */
  public override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("digital.purs.androidpurs.screens.store.Menu", this, 5).apply {
    addElement("modifiers", false)
    addElement("variations", false)
    addElement("categories", false)
    addElement("featured_items", true)
    addElement("purs_location_id", false)
  }

  @Suppress("UNCHECKED_CAST")
  public override fun childSerializers(): Array<KSerializer<*>> {
    // The three list elements and featured_items take their serializers from Menu's own table.
    // featured_items is wrapped as nullable, and purs_location_id uses the String serializer.
    val typeArgs = Menu.`$childSerializers`
    return arrayOf(typeArgs.get(0), typeArgs.get(1), typeArgs.get(2),
        (typeArgs.get(3) as KSerializer<Any>).nullable, String.serializer())
  }

  @Suppress("UNCHECKED_CAST")
  public override fun deserialize(decoder: Decoder): Menu {
    var mask0: Int = 0
    val desc = descriptor
    val composite = decoder.beginStructure(desc)
    val typeArgs = Menu.`$childSerializers`
    var modifiers: kotlin.Any? = null
    var variations: kotlin.Any? = null
    var categories: kotlin.Any? = null
    var featuredItems: kotlin.Any? = null
    var locationId: kotlin.String? = null
    var done: Boolean = false
    // decodeElementIndex returns -1 when no elements remain, and any index outside 0..4 throws
    // UnknownFieldException.
    while (!done) {
      when (val index = composite.decodeElementIndex(desc)) {
        -1 -> done = true
        0 -> {
            // The value read so far is passed back in as the previous value, so a repeated element
            // is decoded with the earlier one available.
            modifiers = composite.decodeSerializableElement(desc, 0, typeArgs.get(0), modifiers)
            // Each branch sets the bit for its index, so reading only modifiers and the location
            // id gives mask0 = 1 or 16 = 17.
            mask0 = mask0 or (1 shl 0)
        }
        1 -> {
            variations = composite.decodeSerializableElement(desc, 1, typeArgs.get(1), variations)
            mask0 = mask0 or (1 shl 1)
        }
        2 -> {
            categories = composite.decodeSerializableElement(desc, 2, typeArgs.get(2), categories)
            mask0 = mask0 or (1 shl 2)
        }
        3 -> {
            featuredItems = composite.decodeNullableSerializableElement(desc, 3, typeArgs.get(3), featuredItems)
            mask0 = mask0 or (1 shl 3)
        }
        4 -> {
            locationId = composite.decodeStringElement(desc, 4)
            mask0 = mask0 or (1 shl 4)
        }
        else -> throw UnknownFieldException(index)
      }
    }
    // The structure is closed before the object is built, and every element left unread is still
    // null here.
    composite.endStructure(desc)
    return Menu(mask0, modifiers as kotlin.collections.List<Nothing>?,
        variations as kotlin.collections.List<Nothing>?,
        categories as kotlin.collections.List<Nothing>?,
        featuredItems as kotlin.collections.List<Nothing>?,
        locationId, null)
  }

  public override fun serialize(encoder: Encoder, `value`: Menu) {
    val desc = descriptor
    val composite = encoder.beginStructure(desc)
    Menu.`write$Self`(value, composite, desc)
    composite.endStructure(desc)
  }

  public override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray<KSerializer<*>>()
}
