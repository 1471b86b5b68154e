package app.maps

/**
 * Reads one entry ahead: hasNext only checks nextEntry, and lastEntry is what remove deletes.
 */
class MapEntryIterator(
    val map: AccountMap,
    val iterator: Iterator<Map.Entry<Any?, Any?>>,
    // 0 yields entries, 1 yields keys, anything else yields values
    val kind: Int
) : MutableIterator<Any?> {

    var lastEntry: Map.Entry<Any?, Any?>? = null
    var nextEntry: Map.Entry<Any?, Any?>? = null

    // Modification count of the map as last seen by this iterator
    var expectedModCount: Int = map.currentRecord().modCount

    /**
     * Prefetch the first entry so hasNext is correct before any call to next.
     */
    init {
        advance()
    }

    fun advance() {
        lastEntry = nextEntry
        nextEntry = if (iterator.hasNext()) iterator.next() else null
    }

    override fun hasNext(): Boolean {
        return nextEntry != null
    }

    override fun next(): Any? {
        return when (kind) {
            0 -> {
				advance();
				// advance moved nextEntry into lastEntry, so null there means the iterator was
				// already exhausted.
				return lastEntry?.let { MapEntry(this) } ?: throw IllegalStateException()
            }
            1 -> {
				val entry = nextEntry ?: throw IllegalStateException();
				advance();
				entry.key;
            }
            else -> {
				val entry = nextEntry ?: throw IllegalStateException();
				advance();
				entry.value;
            }
        }
    }

    override fun remove() {
        // Fail if the map was changed outside this iterator
        if (map.currentRecord().modCount != expectedModCount) throw ConcurrentModificationException()

        // Remove the entry last returned
        val entry = lastEntry ?: throw IllegalStateException()
        map.remove(entry.key)

        // Reset lastEntry and synchronize expectedModCount
        lastEntry = null
        // Resync so this iterator's own removal is not taken as an outside change on the next
        // remove.
        expectedModCount = map.currentRecord().modCount
    }
}
