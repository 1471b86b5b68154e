/*
 * Wraps a mutable map entry: reads pass the stored key and value through their own mappers, while
 * setValue converts the new value with valueUnmapper before storing it.
 */
package app.transform

/** uses independent mapping for key and value */
class TransformingMapEntry<out K, V> (
    private val entry: MutableMap.MutableEntry<Any?, Any?>,
    private val keyMapper: (Any?) -> K,
    private val valueMapper: (Any?) -> V,
    private val valueUnmapper: (Any?) -> V
) : MutableMap.MutableEntry<K, V> {

    private val mutableEntry = entry

    private val resultMapper = valueMapper

    override val key: K
        get() { val k = entry.key; return keyMapper(k) }

    override val value: V
        get() { val v = entry.value; return valueMapper(v) }

    override fun setValue(newValue: V): V {
        val nv = valueUnmapper(newValue)
        // The wrapped entry returns the old stored value unmapped, so resultMapper (the same
        // function as valueMapper) maps it before returning.
        val lastValue = mutableEntry.setValue(nv)
        return resultMapper(lastValue)
    }
}
