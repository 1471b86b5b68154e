package app.transform

import m9.g_2
import m9.h_2

/**
 * Read-only iterator that maps every element of an underlying iterator.
 *
 * - Mode 0 wraps an iterator together with the function [src2Dest] that maps each element.
 * - Mode 1 iterates the elements of a [g_2] source and maps them with that source's function.
 */
open class TransformingIterator<out T> protected constructor(
    /** 0: iterator with a mapping function; 1: [g_2] source */
    private val mode: Int,
    /** the wrapped iterator */
    private val source: Iterator<Any?>,
    /** the mapping function in mode 0, the [g_2] source in mode 1 */
    private val transform: Any
): Iterator<T> {

    constructor(src: Iterator<Any?>, src2Dest: (Any?) -> T)
        : this(0, src, src2Dest)

    /**
     * c.b must be an h_2, or the cast throws ClassCastException here at construction.
     */
    constructor(c: g_2<*>)
        : this(1, (c.b as h_2<*>).iterator(), c)

    override fun hasNext(): Boolean =
        when (mode) {
            0 -> source.hasNext()
            else -> source.hasNext()
        }

    @Suppress("UNCHECKED_CAST")
    override fun next(): T = when (mode) {
        // Mapping runs on every next() call and is never cached, so a mapping with side effects
        // runs once per element read.
        0 -> {
            val o = source.next()
            (transform as (Any?) -> T).invoke(o)
        }
        else -> ((transform as g_2<*>).c as (Any?) -> T).invoke(source.next())
    }
}
