/*
 * Keeps Q_2 nodes in an array-backed binary min-heap with the smallest at index 0. add appends a
 * node and sifts it up. removeAt fills the gap with the last node and sifts that node up or down.
 * swap keeps each node's b equal to its array index.
 */
package scheduling

import p9.Q_2
import p9.S_2
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

open class BinaryHeap {
  var heap: Array<Q_2?>? = null
  // only accessed through sizeUpdater
  @Volatile private var `_size$volatile` = 0

  fun add(node: Q_2) {
    node.d(this as S_2)
    // The array is created on first use with room for 4 and doubled when full, so the fifth add
    // copies it into 8 slots.
    val h = heap ?: arrayOfNulls<Q_2>(4).also { heap = it }
    if (sizeUpdater[this] >= h.size) {
      heap = h.copyOf(sizeUpdater[this] * 2)
    }
    val i = sizeUpdater[this]
    sizeUpdater[this] = i + 1
    heap!![i] = node
    node.b = i
    siftUp(i)
  }

  fun removeAt(index: Int): Q_2 {
    val arr = heap!!
    sizeUpdater[this] = sizeUpdater[this] - 1
    val s = sizeUpdater[this]
    var i = index
    if (i < s) {
      swap(i, s)
      val parent = (i - 1) / 2
      if (i > 0 && arr[i]!! < arr[parent]!!) {
        swap(i, parent)
        siftUp(parent)
      } else {
        while (true) {
          val left = 2 * i + 1
          val right = 2 * i + 2
          val best = if (right < s && arr[right]!! < arr[left]!!) right else left
          if (best >= s || arr[i]!! <= arr[best]!!) break
          swap(i, best)
          i = best
        }
      }
    }
    // After the decrement, index s is the old last slot, which now holds the removed node whether
    // or not a swap happened.
    val removed = arr[s]!!
    removed.d(null)
    removed.b = -1
    arr[s] = null
    return removed
  }

  fun siftUp(start: Int) {
    var i = start
    while (i > 0) {
      val parent = (i - 1) / 2
      if (heap!![parent]!! <= heap!![i]!!) break
      swap(i, parent)
      i = parent
    }
  }

  fun swap(i: Int, j: Int) {
    val arr = heap!!
    val tmp = arr[j]!!
    arr[j] = arr[i]
    arr[i] = tmp
    arr[i]!!.b = i
    arr[j]!!.b = j
  }

  companion object {
    val sizeUpdater = AtomicIntegerFieldUpdater.newUpdater(BinaryHeap::class.java, "_size\$volatile")
  }
}
