/*
 * Provides read-only List behaviour over AbstractBaseCollection. Equality, hashing and searching
 * are all derived by walking this list with the iterators created here, and sub-lists are views
 * that share this list's elements.
 */
package app.discover.guides

import iterators.ElementIterator

// 기반 컬렉션 (읽기 전용): List 인터페이스가 요구하는 필수 메서드만 구현하고 나머지는 읽기 전용으로 지원
internal abstract class AbstractReadOnlyList : AbstractBaseCollection(), List<Any?> {
    override fun listIterator(): ListIterator<Any?> = ListIteratorImpl(this, 0)
    override fun listIterator(index: Int): ListIterator<Any?> = ListIteratorImpl(this, index)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is List<*>) return false
        // The sizes are compared first so that the paired walk below never calls next on an
        // exhausted iterator of the other list.
        if (this.size != other.size) return false
        val otherIterator = other.iterator()
        for (item in this) {
            if (item != otherIterator.next()) return false
        }
        return true
    }

    override fun hashCode(): Int {
        var hashCode = 1
        for (e in this) {
            // This is the usual list hash fold. For example, the elements [a, null] give 31 * (31
            // * 1 + a.hashCode()) + 0.
            hashCode = 31 * hashCode + (e?.hashCode() ?: 0)
        }
        return hashCode
    }

    override fun indexOf(element: Any?): Int {
        for ((index, item) in this.withIndex()) {
            if (item == element)
                return index
        }
        return -1
    }

    override fun iterator(): Iterator<Any?> = ElementIterator(this, 6)

    override fun lastIndexOf(element: Any?): Int {
        val iterator = listIterator(size)
        while (iterator.hasPrevious()) {
            // After previous returns the match, nextIndex points back at that same element. A
            // match in the last slot of a size-3 list therefore reports 2.
            if (iterator.previous() == element)
                return iterator.nextIndex()
        }
        return -1
    }

    override fun subList(fromIndex: Int, toIndex: Int): List<Any?> = ReadOnlySubList(this, fromIndex, toIndex)
}
