package app.transform

import app.cards.ui.toBiMap

/**
 * transforms a set from one backing type to another
 *
 * [sourceToDest] maps elements of [source] to elements of this set, [destToSource] maps them back
 */
class TransformingSet<T : A, A>(
    override val source: MutableSet<Any?>,
    private val sourceToDest: (Any?) -> A,
    private val destToSource: (A) -> Any?
) : TransformingCollection<T, A>(source, sourceToDest, destToSource),
    MutableSet<A> {

    /**
     * Adds the mapped-back form and returns false if the source set already holds it, so two
     * elements that map to one source value count once.
     */
    override fun add(element: A): Boolean =
        source.add(destToSource(element))

    override fun addAll(elements: Collection<A>): Boolean =
        source.addAll(elements.toBiMap(destToSource, sourceToDest))

    override fun clear() = source.clear()

    /**
     * Creates an [Iterator] for traversing the data in the underlying collection, applying the relevant
     * mapping and providing iteration support.
     */
    override fun iterator(): MutableIterator<A> =
        MutableTransformingIterator(source.iterator(), sourceToDest)

    /**
     * Membership is decided in source form, so equality follows the source elements rather than
     * the equals of A.
     */
    override fun remove(element: A): Boolean =
        source.remove(destToSource(element))

    override fun removeAll(elements: Collection<A>): Boolean =
        source.removeAll(elements.toBiMap(destToSource, sourceToDest))

    override fun retainAll(elements: Collection<A>): Boolean =
        source.retainAll(elements.toBiMap(destToSource, sourceToDest))
}
