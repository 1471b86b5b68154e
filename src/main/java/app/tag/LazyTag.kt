package app.tag

/**
 * A tag written by a [LazyTagWriter].
 */
data class LazyTag(val lazyTagWriter: LazyTagWriter) : FetchState() {

    /**
     * toString names the class Tag rather than LazyTag, so logs show the shorter name.
     */
    override fun toString(): String = "Tag(lazyTagWriter=$lazyTagWriter)"
}
