package app.discover.guides

/** The capacity a hash set or map needs so that expectedSize entries fit without rehashing (as the Kotlin library computes it). */
internal fun getMapCapacity(expectedSize: Int): Int = when {
    expectedSize < 0 -> expectedSize
    expectedSize < 3 -> expectedSize + 1
    expectedSize < (1 shl (Int.SIZE_BITS - 2)) -> ((expectedSize / 0.75F) + 1.0F).toInt()
    else -> Int.MAX_VALUE
}
