/*
 * Decodes a lone JSON primitive as a tree with a single tag: `init` pushes "primitive", every
 * element lookup returns the wrapped value, and element index 0 is always reported.
 */
package app.serialization

import descriptors.SerialDescriptor
import json.JsonConfig
import kotlinx.serialization.json.b_2

/**
 * Internal decoder for primitive types.
 */
internal class PrimitiveJsonDecoder(
    json: JsonConfig,
    @JvmField val value: b_2
) : AbstractJsonTreeDecoder(json) {
    init {
        tagStack.add("primitive")
    }

    override fun elementForTag(tag: String): b_2 {
        // The check compares by reference, so the tag must be the exact instance pushed in `init`.
        require(tag === "primitive") { "This input can only handle primitives with 'primitive' tag" }
        return value
    }

    override fun currentElement(): b_2 = value

    override fun decodeElementIndex(descriptor: SerialDescriptor): Int = 0
}
