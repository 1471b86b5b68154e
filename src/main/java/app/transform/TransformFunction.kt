package app.transform

import app.cards.ui.toListBiMap
import app.util.SimpleEntry

/**
 * function over the data of a given [owner]; [kind] 0 converts a list, 1 maps every list element with the
 * owner's mapper, any other value maps the key and value of a map entry
 */
class TransformFunction(
    private val owner: TransformOwner,
    private val kind: Int
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any = when(kind) {
        0 -> toListBiMap(input as List<Any?>, owner.valueMap, owner.mapper)
        // Returns a new list of the same size and order.
        1 -> (input as List<Any?>).map { owner.mapper(it) }
        else -> {
            // Other kinds expect a Map.Entry and build a new entry from keyMap and valueMap
            // lookups, leaving the input entry unchanged.
            val (key, value) = input as Map.Entry<Any?, Any?>
            SimpleEntry(owner.keyMap[key], owner.valueMap[value])
        }
    }
}
