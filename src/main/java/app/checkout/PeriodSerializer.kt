/*
 * Converts Period to and from a structured format with kotlinx.serialization. It has three string
 * elements: day of week, end time and start time. Decoding fills them in any order, records each
 * index in a bit mask, and hands values and mask to the Period constructor. Encoding delegates to
 * Period.write$Self.
 */
package app.checkout

import digital.purs.androidpurs.screens.store.Period
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

public object PeriodSerializer : GeneratedSerializer<Period> {
  public override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("digital.purs.androidpurs.screens.store.Period", this, 3).apply {
    // None of the three elements is optional. Note that end_local_time is index 1 and
    // start_local_time is index 2.
    addElement("day_of_week", false)
    addElement("end_local_time", false)
    addElement("start_local_time", false)
  }

  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(),
      String.serializer(), String.serializer())

  public override fun deserialize(decoder: Decoder): Period {
    var mask0: Int = 0
    val desc = descriptor
    val composite = decoder.beginStructure(desc)
    var dayOfWeek: kotlin.String? = null
    var endLocalTime: kotlin.String? = null
    var startLocalTime: kotlin.String? = null
    var done: Boolean = false
    while (!done) {
      // The loop ends on -1, and an index above 2 throws UnknownFieldException.
      when (val index = composite.decodeElementIndex(desc)) {
        -1 -> done = true
        0 -> {
            dayOfWeek = composite.decodeStringElement(desc, 0)
            mask0 = mask0 or (1 shl 0)
        }
        1 -> {
            endLocalTime = composite.decodeStringElement(desc, 1)
            mask0 = mask0 or (1 shl 1)
        }
        2 -> {
            startLocalTime = composite.decodeStringElement(desc, 2)
            mask0 = mask0 or (1 shl 2)
        }
        else -> throw UnknownFieldException(index)
      }
    }
    composite.endStructure(desc)
    // Arguments follow element order, so end time precedes start time here too, and all three
    // fields set gives mask0 = 7.
    return Period(mask0, dayOfWeek, endLocalTime, startLocalTime, null)
  }

  public override fun serialize(encoder: Encoder, `value`: Period) {
    val desc = descriptor
    val composite = encoder.beginStructure(desc)
    Period.`write$Self`(value, composite, desc)
    composite.endStructure(desc)
  }

  public override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray<KSerializer<*>>()
}
