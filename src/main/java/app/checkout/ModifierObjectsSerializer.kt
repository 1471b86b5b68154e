/*
 * Converts ModifierObjects to and from a structured format with kotlinx.serialization. The four
 * elements are name, min, the nested modifiers list, and max. deserialize reads them in any order,
 * marks each index it sees in a bit mask, and builds the object from the locals and the mask.
 * serialize delegates field writing to ModifierObjects.write$Self.
 */
package app.checkout

import digital.purs.androidpurs.screens.store.ModifierObjects
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

public object ModifierObjectsSerializer : GeneratedSerializer<ModifierObjects> {
  public override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("digital.purs.androidpurs.screens.store.ModifierObjects", this, 4).apply {
    addElement("name", false)
    addElement("min", false)
    // None of the four elements is optional, and modifiers sits at index 2 between min and max.
    addElement("modifiers", false)
    addElement("max", false)
  }

  public override fun childSerializers(): Array<KSerializer<*>> {
    val typeArgs = ModifierObjects.`$childSerializers`
    // Only the modifiers list takes its serializer from ModifierObjects' table, while name, min
    // and max use built-in serializers.
    return arrayOf(String.serializer(), Int.serializer(), typeArgs.get(2), Int.serializer())
  }

  @Suppress("UNCHECKED_CAST")
  public override fun deserialize(decoder: Decoder): ModifierObjects {
    var mask0: Int = 0
    val desc = descriptor
    val composite = decoder.beginStructure(desc)
    val typeArgs = ModifierObjects.`$childSerializers`
    var name: kotlin.String? = null
    // min and max stay 0 until they are read, so input that omits them leaves 0 here with their
    // mask bits clear.
    var min: kotlin.Int = 0
    var modifiers: kotlin.Any? = null
    var max: kotlin.Int = 0
    var done: Boolean = false
    while (!done) {
      when (val index = composite.decodeElementIndex(desc)) {
        -1 -> done = true
        0 -> {
            name = composite.decodeStringElement(desc, 0)
            mask0 = mask0 or (1 shl 0)
        }
        1 -> {
            min = composite.decodeIntElement(desc, 1)
            mask0 = mask0 or (1 shl 1)
        }
        2 -> {
            // The nested list is decoded with its own element serializer, and the earlier value is
            // passed back if the element repeats.
            modifiers = composite.decodeSerializableElement(desc, 2, typeArgs.get(2), modifiers)
            mask0 = mask0 or (1 shl 2)
        }
        3 -> {
            max = composite.decodeIntElement(desc, 3)
            mask0 = mask0 or (1 shl 3)
        }
        else -> throw UnknownFieldException(index)
      }
    }
    composite.endStructure(desc)
    // modifiers is cast to a nullable list of Modification and stays null if index 2 never
    // appeared.
    return ModifierObjects(mask0, name, min,
        modifiers as kotlin.collections.List<digital.purs.androidpurs.screens.store.Modification>?,
        max, null)
  }

  public override fun serialize(encoder: Encoder, `value`: ModifierObjects) {
    val desc = descriptor
    val composite = encoder.beginStructure(desc)
    ModifierObjects.`write$Self`(value, composite, desc)
    composite.endStructure(desc)
  }

  public override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray<KSerializer<*>>()
}
