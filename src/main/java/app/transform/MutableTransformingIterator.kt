package app.transform

/** modifiable transforming iterator, which passes a remove() call to the underlying iterator */
class MutableTransformingIterator<T>(
    src: MutableIterator<Any?>,
    src2Dest: (Any?) -> T
) : TransformingIterator<T>(src, src2Dest), MutableIterator<T> {

    private val iterator: MutableIterator<Any?> = src

    /**
     * Removes the backing element behind the last next() result.
     */
    override fun remove() {
        iterator.remove()
    }
}
