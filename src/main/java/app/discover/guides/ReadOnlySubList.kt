package app.discover.guides

import collections.RangeChecks.checkRange
import java.util.RandomAccess

/**
 * Represents a read-only view of a list as a subsequence on its backed list.
 */
internal class ReadOnlySubList(
    private val list: AbstractReadOnlyList,
    private val fromIndex: Int,
    toIndex: Int
) : AbstractReadOnlyList(), RandomAccess {

    private val _size: Int

    /** The size of this list segment. */
    override val size: Int get() = _size

    /**
     * The range is checked once against the backing list's size. For example, 2..5 gives size 3.
     */
    init {
        checkRange(fromIndex, toIndex, list.size)
        _size = toIndex - fromIndex
    }

    /** Returns the element of this list segment with the given [index]. */
    override fun get(index: Int): Any? {
        // Checks against the segment size, not the backing list, so get(0) reads list[fromIndex].
        if (index < 0 || index >= _size) {
            throw IndexOutOfBoundsException("index: $index, size: $_size")
        }
        return list[fromIndex + index]
    }
}
